// Stand-in for Brigadier's read-only command reader, so the mod runs without the host.
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();
}
