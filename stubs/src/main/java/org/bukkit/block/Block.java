// Stand-in for the Paper API (stubs/): one block of a World, with its type, data and sign text.
package org.bukkit.block;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public final class Block {
    private Material type = Material.AIR;
    private BlockData data = type.createBlockData();
    private Component[][] text = BlockState.blankText();

    public Material getType() {
        return type;
    }

    /**
     * Resets the data and sign text to the material's defaults.
     */
    public void setType(Material type, boolean applyPhysics) {
        write(type, type.createBlockData(), BlockState.blankText());
    }

    public BlockData getBlockData() {
        return data.clone();
    }

    public void setBlockData(BlockData data, boolean applyPhysics) {
        this.data = data.clone();
    }

    /**
     * A snapshot of the block as it is now; a Sign for a wall sign.
     */
    public BlockState getState() {
        Component[][] copy = BlockState.copy(text);
        return type == Material.OAK_WALL_SIGN
                ? new Sign(this, type, data.clone(), copy)
                : new BlockState(this, type, data.clone(), copy);
    }

    void write(Material type, BlockData data, Component[][] text) {
        this.type = type;
        this.data = data;
        this.text = text;
    }
}
