/*
 * Reads, builds and restores quest-board blocks in one Bukkit world, addressed by BoardId. place
 * writes a block type without physics and, for sign placements, also sets the wall-sign facing and
 * four front lines. matches checks those same things without changing anything. snapshot returns a
 * BlockState that restore later forces back into the world. Every location goes through block,
 * which rejects ids from any other world.
 */
package games.dmg.spigotquestboard;

import java.util.List;
import java.util.Objects;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.WallSign;
import org.bukkit.block.sign.Side;

final class BukkitPhysicalBoardWorld implements PhysicalBoardWorld {
    /**
     * One shared component fills all four lines of a decorative sign, so matches compares against
     * this exact text, colour and decoration.
     */
    private static final Component DECORATIVE_TEXT = Component.text("xxxxxxxx")
            .color(NamedTextColor.DARK_GREEN)
            .decorate(TextDecoration.OBFUSCATED);

    /**
     * The blank third and fourth lines mean placing a title sign overwrites all four front lines,
     * and matching checks all four.
     */
    private static final List<Component> TITLE_TEXT = List.of(
            Component.text("Quest"),
            Component.text("Board"),
            Component.empty(),
            Component.empty());

    private static final List<Component> INSTRUCTION_TEXT = List.of(
            Component.text("Right-click"),
            Component.text("a sign below"),
            Component.text("to browse"),
            Component.text("quests"));

    private final World world;

    BukkitPhysicalBoardWorld(World world) {
        this.world = Objects.requireNonNull(world, "world");
    }

    @Override
    public boolean isEmpty(BoardId location) {
        return block(location).getType().isAir();
    }

    @Override
    public Object snapshot(BoardId location) {
        // The BlockState returned here is the only kind of object restore accepts; anything else
        // makes restore throw.
        return block(location).getState();
    }

    @Override
    public void place(PhysicalBoardPlan.Placement placement, BoardFacing facing) {
        Block block = block(placement.location());
        // An unknown material name fails with a NullPointerException carrying the name, before the
        // block is touched.
        Material material = Objects.requireNonNull(
                Material.matchMaterial(placement.material()),
                "Unknown physical board material " + placement.material());
        block.setType(material, false);
        if (!placement.sign()) {
            return;
        }
        // Facing is written back to the block before the state is read, because update(true, ...)
        // writes the state's own data; a state taken earlier would put the old facing back.
        BlockData data = block.getBlockData();
        if (!(data instanceof WallSign sign)) {
            throw new IllegalStateException("Oak wall sign did not create wall-sign data");
        }
        sign.setFacing(facing.blockFace());
        block.setBlockData(sign, false);
        BlockState state = block.getState();
        if (!(state instanceof Sign signState)) {
            throw new IllegalStateException("Oak wall sign did not create sign state");
        }
        List<Component> lines = signLines(placement.signKind());
        for (int line = 0; line < lines.size(); line++) {
            signState.getSide(Side.FRONT).line(line, lines.get(line));
        }
        // The forced update applies the lines without physics. A false return becomes an
        // exception, so place never silently leaves an unwritten sign.
        if (!signState.update(true, false)) {
            throw new IllegalStateException("Could not configure physical quest-board sign");
        }
    }

    @Override
    public boolean matches(PhysicalBoardPlan.Placement placement, BoardFacing facing) {
        Block block = block(placement.location());
        // Unlike place, an unknown material name here counts as a mismatch rather than an error.
        Material expected = Material.matchMaterial(placement.material());
        if (expected == null || block.getType() != expected) {
            return false;
        }
        if (!placement.sign()) {
            return true;
        }
        if (!(block.getBlockData() instanceof WallSign sign)
                || sign.getFacing() != facing.blockFace()
                || !(block.getState() instanceof Sign state)) {
            return false;
        }
        List<Component> expectedLines = signLines(placement.signKind());
        for (int line = 0; line < expectedLines.size(); line++) {
            // Component equality covers style as well as text, so the same words in a different
            // colour do not match.
            if (!expectedLines.get(line).equals(state.getSide(Side.FRONT).line(line))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void restore(BoardId location, Object snapshot) {
        if (!(snapshot instanceof BlockState state) || !state.update(true, false)) {
            throw new IllegalStateException("Could not restore block at " + location);
        }
    }

    static List<Component> signLines(PhysicalBoardSignKind kind) {
        return switch (Objects.requireNonNull(kind, "kind")) {
            case DECORATIVE -> List.of(
                    DECORATIVE_TEXT,
                    DECORATIVE_TEXT,
                    DECORATIVE_TEXT,
                    DECORATIVE_TEXT);
            case TITLE -> TITLE_TEXT;
            case INSTRUCTION -> INSTRUCTION_TEXT;
        };
    }

    private Block block(BoardId location) {
        // Without this UUID check, a BoardId from another world would read or write this world's
        // block at the same coordinates.
        if (!world.getUID().equals(location.worldId())) {
            throw new IllegalArgumentException("Physical board location belongs to another world");
        }
        return world.getBlockAt(location.x(), location.y(), location.z());
    }
}
