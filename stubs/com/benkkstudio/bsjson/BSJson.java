// Working replacement for the BSJson request library, which no registry here serves: it requests
// the server's URL with Volley off the main thread and answers on the main thread.
package com.benkkstudio.bsjson;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;

public class BSJson {
    public static class Builder {
        private String server;
        private int method;
        private Interface.BSJsonV2Listener listener;

        public Builder(Context context) {
        }

        public Builder setServer(String server) {
            this.server = server;
            return this;
        }

        /** Volley's Request.Method: 0 is GET, 1 is POST. */
        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder setListener(Interface.BSJsonV2Listener listener) {
            this.listener = listener;
            return this;
        }

        /** Sends the request on a queue of its own, stopped once it answers. */
        public void load() {
            final RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 1);
            queue.add(new StringRequest(method, server, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    queue.stop();
                    listener.onLoaded(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    queue.stop();
                    listener.onError(String.valueOf(error));
                }
            }));
            queue.start();
        }
    }
}
