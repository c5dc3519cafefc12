// Stand-in for the Paper API (stubs/): a sign's snapshot, whose lines are written by update().
package org.bukkit.block;

import java.util.Objects;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.sign.Side;
import org.bukkit.block.sign.SignSide;

/**
 * A final class in this stub, whereas Paper's Sign is an interface that the server implements.
 */
public final class Sign extends BlockState {
    Sign(Block block, Material type, BlockData data, Component[][] text) {
        super(block, type, data, text);
    }

    public SignSide getSide(Side side) {
        Component[] lines = text[side.ordinal()];
        return new SignSide() {
            @Override
            public Component line(int index) {
                return lines[index];
            }

            @Override
            public void line(int index, Component line) {
                lines[index] = Objects.requireNonNull(line, "line");
            }
        };
    }
}
