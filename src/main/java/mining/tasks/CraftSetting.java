package mining.tasks;

// The amethyst products in the order of the production menu: ordinal() + 1 is the option to choose.
public enum CraftSetting {
    BOLT_TIPS,
    ARROWTIPS,
    JAVELIN_HEADS,
    DART_TIPS,
    DISABLE
}
