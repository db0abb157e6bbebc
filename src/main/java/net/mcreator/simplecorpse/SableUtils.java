package net.mcreator.simplecorpse;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SableUtils {
    /**
     * Checks whether the player's feet are inside the bounding box of any simulated sub-level
     * in the given level.
     * <p>
     * Works by checking if the player's feet coordinate lies within any sub-level's
     * bounding box returned by {@code SubLevel.boundingBox()}. Sable is accessed by
     * reflection, so any failure yields false.
     *
     * @param level  the game level
     * @param player the player entity to check
     * @return true if player feet are within any sub-level's bounding box,
     * false otherwise
     */
    public static boolean isFeetInsideSimulatedBounds(Level level, Player player) {
        // Every reflective lookup and invoke sits inside this try, so a missing class, missing
        // method or wrong return type all end in false rather than an exception.
        try {
            Class<?> containerClass = Class.forName("dev.ryanhcode.sable.api.sublevel.SubLevelContainer");
            Method getContainer = containerClass.getMethod("getContainer", Level.class);
            Object container = getContainer.invoke(null, level);
            if (container == null) return false;

            Method getAll = containerClass.getMethod("getAllSubLevels");
            List<?> subLevels = (List<?>) getAll.invoke(container);
            if (subLevels.isEmpty()) return false;

            // Player feet point (slightly below the player's position)
            Vec3 feet = new Vec3(player.getX(), player.getY() - 0.1, player.getZ());

            Class<?> bbIface = Class.forName("dev.ryanhcode.sable.companion.math.BoundingBox3dc");
            Method minXM = bbIface.getMethod("minX");
            Method minYM = bbIface.getMethod("minY");
            Method minZM = bbIface.getMethod("minZ");
            Method maxXM = bbIface.getMethod("maxX");
            Method maxYM = bbIface.getMethod("maxY");
            Method maxZM = bbIface.getMethod("maxZ");

            // The six accessors are resolved once from the interface and reused for every
            // sub-level; only boundingBox is looked up per instance.
            for (Object sub : subLevels) {
                Method boundingBox = sub.getClass().getMethod("boundingBox");
                Object bb = boundingBox.invoke(sub);

                double minx = (double) minXM.invoke(bb);
                double miny = (double) minYM.invoke(bb);
                double minz = (double) minZM.invoke(bb);
                double maxx = (double) maxXM.invoke(bb);
                double maxy = (double) maxYM.invoke(bb);
                double maxz = (double) maxZM.invoke(bb);

                // The bounds are inclusive on both ends, so a point on any face counts as inside.
                if (feet.x >= minx && feet.x <= maxx
                        && feet.y >= miny && feet.y <= maxy
                        && feet.z >= minz && feet.z <= maxz) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
