package org.a;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Stand-in for jsoup's connection under its shortened name: hands on to jsoup.
 */
public final class c_2 {
    private final Connection connection;

    private c_2(Connection connection) {
        this.connection = connection;
    }

    public static c_2 a(String url) {
        return new c_2(Jsoup.connect(url));
    }

    public c_2 b(String userAgent) {
        connection.userAgent(userAgent);
        return this;
    }

    public c_2 a(boolean ignoreContentType) {
        connection.ignoreContentType(ignoreContentType);
        return this;
    }

    public c_2 a(int timeoutMillis) {
        connection.timeout(timeoutMillis);
        return this;
    }

    /**
     * Fetches and parses the page.
     */
    public Page a() throws java.io.IOException {
        return new Page(connection.get());
    }

    public static final class Page {
        private final Document document;

        private Page(Document document) {
            this.document = document;
        }

        /**
         * The page's text.
         */
        public String y() {
            return document.text();
        }
    }
}
