// Stand-in for the Paper API (stubs/): a block's type, data and sign text as they were when taken.
package org.bukkit.block;

import java.util.Arrays;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.sign.Side;

public class BlockState {
    private final Block block;
    private final Material type;
    private final BlockData data;
    final Component[][] text;

    BlockState(Block block, Material type, BlockData data, Component[][] text) {
        this.block = block;
        this.type = type;
        this.data = data;
        this.text = text;
    }

    /**
     * Without force nothing is written, and the result is false, once the block's type changed.
     */
    public boolean update(boolean force, boolean applyPhysics) {
        if (!force && block.getType() != type) {
            return false;
        }
        block.write(type, data.clone(), copy(text));
        return true;
    }

    static Component[][] blankText() {
        Component[][] text = new Component[Side.values().length][4];
        for (Component[] lines : text) {
            Arrays.fill(lines, Component.empty());
        }
        return text;
    }

    static Component[][] copy(Component[][] text) {
        return Arrays.stream(text).map(Component[]::clone).toArray(Component[][]::new);
    }
}
