// Stand-in for the Paper API (stubs/): the four lines of one side of a sign.
package org.bukkit.block.sign;

import net.kyori.adventure.text.Component;

public interface SignSide {
    Component line(int index);

    void line(int index, Component line);
}
