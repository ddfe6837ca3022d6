package com.b.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Stand-in for Picasso under its shortened name: hands on to Picasso.
 */
public final class t {
    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    public static t a(Context context) {
        return new t(Picasso.with(context));
    }

    public Request a(String url) {
        return new Request(picasso.load(url));
    }

    public Request a(int resourceId) {
        return new Request(picasso.load(resourceId));
    }

    public static final class Request {
        private final RequestCreator creator;

        private Request(RequestCreator creator) {
            this.creator = creator;
        }

        public void a(ImageView target) {
            creator.into(target);
        }
    }
}
