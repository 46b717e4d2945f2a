// Stand-in for the AgentWeb library (not on Maven Central): its chrome client base, the platform one.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
