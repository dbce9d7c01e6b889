// Stand-in for NeoForge's OnlyIn: marks members that exist on one side only.
package net.neoforged.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
