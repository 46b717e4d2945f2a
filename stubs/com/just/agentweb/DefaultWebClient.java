// Stand-in for the AgentWeb library (not on Maven Central): how a link that is no web page
// (mailto:, tel:, market: ...) is handed to another app.
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
        /** Open the other app at once. */
        DERECT,
        /** Ask the user first. */
        ASK,
        /** Never leave the page. */
        DISALLOW
    }
}
