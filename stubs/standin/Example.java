// Stand-in host example: loads the mod, builds a small world, runs it, and prints what the player sees in Jade.
package standin;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public final class Example {
    private Example() {}

    public static void main(String[] args) {
        Host.load();
        MinecraftServer server = Host.newServer("example");
        ServerLevel level = server.m_129783_();
        level.setDayTime(1000);
        // A 32x32 meadow at y=63, a 3x3 pond and beside it a row of farmland with young wheat.
        Host.fill(level, new BlockPos(-16, 63, -16), new BlockPos(15, 63, 15), Blocks.f_50440_.m_49966_());
        Host.fill(level, new BlockPos(-6, 63, 5), new BlockPos(-4, 63, 7), Blocks.f_49990_.m_49966_());
        Host.fill(level, new BlockPos(-6, 63, 4), new BlockPos(-1, 63, 4), Blocks.f_50093_.m_49966_());
        Host.fill(level, new BlockPos(-6, 64, 4), new BlockPos(-1, 64, 4), Blocks.f_50092_.m_49966_());
        ServerPlayer player = Host.addPlayer(level, 0.5, 64, 0.5);
        Animal cow = Host.spawn(EntityType.COW, level, 3.5, 64, 0.5);
        Host.spawn(EntityType.SHEEP, level, -3.5, 64, -4.5);
        Host.spawn(EntityType.CHICKEN, level, 6.5, 64, -6.5);
        Host.spawn(EntityType.PIG, level, -8.5, 64, -2.5);
        server.tick(400);

        player.setPos(cow.m_20185_() - 3, cow.m_20186_(), cow.m_20189_());
        player.lookAt(cow.m_146892_());
        System.out.println("Looking at the " + cow.m_5446_().getString() + ":");
        Host.JADE.tooltip(player).forEach(c -> System.out.println("  " + c.getString()));

        player.setPos(-3.5, 64, 2.5);
        player.lookAt(new Vec3(-3.5, 64.2, 4.5));
        server.tick(10);
        System.out.println("Looking at the wheat:");
        for (Component c : Host.JADE.tooltip(player)) System.out.println("  " + c.getString());
    }
}
