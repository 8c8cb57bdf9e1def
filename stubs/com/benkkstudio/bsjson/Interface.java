// Working replacement for the BSJson request library, which no registry here serves.
package com.benkkstudio.bsjson;

public interface Interface {
    interface BSJsonV2Listener {
        void onLoaded(String result);

        void onError(String result);
    }
}
