package app.common2

/** The event posted once the user has no unread message left (MainViewModel resets its count). */
class EmptyMarker
