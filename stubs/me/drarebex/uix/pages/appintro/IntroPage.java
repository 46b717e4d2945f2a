/*
 * Stand-in for the UI library's intro page settings (part of the app-intro pages, not served): how
 * the intro builds each slide's view.
 */
package me.drarebex.uix.pages.appintro;

public final class IntroPage {
    public enum Type {
        /** Title, image and description from the slide. */
        DEFAULT,
        /** The callbacks' createPageView builds the page. */
        CUSTOM_VIEW
    }

    private Type type = Type.DEFAULT;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
