package app.common2

/** An event or result that carries no data (e.g. "all messages read"). */
class EmptyMarker
