// Stand-in for Jade 11 (host stub): holds the registered providers and builds the tooltip of what the client's
// player looks at (an entity within 8 blocks, else the first block within 5).
package standin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.config.IPluginConfig;

public final class Jade implements IWailaClientRegistration {
    private record Reg<P>(P provider, Class<?> target) {}
    private final List<Reg<IEntityComponentProvider>> entity = new ArrayList<>();
    private final List<Reg<IBlockComponentProvider>> block = new ArrayList<>();
    /**
     * No settings exist here, so every provider runs; Jade lets players switch providers off by
     * their uid.
     */
    private static final IPluginConfig CONFIG = new IPluginConfig() {};

    @Override public void registerEntityComponent(IEntityComponentProvider p, Class<? extends Entity> c) { entity.add(new Reg<>(p, c)); }
    @Override public void registerBlockComponent(IBlockComponentProvider p, Class<? extends Block> c) { block.add(new Reg<>(p, c)); }

    /** The tooltip lines for what the client's player (seen through its server twin) looks at. */
    public List<Component> tooltip(ServerPlayer viewer) {
        if (Minecraft.m_91087_().f_91074_ == null) return List.of();
        // Only the providers' lines are collected; Jade also adds the object's name and mod line
        // itself.
        List<Component> lines = new ArrayList<>();
        Vec3 eye = viewer.m_146892_(), end = eye.m_82549_(viewer.m_20252_(1f).m_82490_(8));
        EntityHitResult e = ProjectileUtil.m_37287_(viewer, eye, end, viewer.m_20191_().m_82400_(9), x -> true, 64);
        if (e != null) {
            EntityAccessor acc = new EntityAccessor() {
                @Override public Entity getEntity() { return e.m_82443_(); }
                @Override public EntityHitResult getHitResult() { return e; }
            };
            // Providers run in registration order here; Jade orders them by priority.
            for (Reg<IEntityComponentProvider> r : entity) if (r.target.isInstance(e.m_82443_())) r.provider.appendTooltip(lines::add, acc, CONFIG);
            return lines;
        }
        HitResult hit = viewer.m_19907_(5, 1f, false);
        if (hit.m_6662_() != HitResult.Type.BLOCK) return lines;
        BlockPos pos = ((BlockHitResult) hit).m_82425_();
        BlockState state = viewer.m_9236_().m_8055_(pos);
        BlockAccessor acc = new BlockAccessor() {
            @Override public BlockPos getPosition() { return pos; }
            @Override public BlockState getBlockState() { return state; }
            @Override public BlockHitResult getHitResult() { return (BlockHitResult) hit; }
        };
        for (Reg<IBlockComponentProvider> r : block) if (r.target.isInstance(state.m_60734_())) r.provider.appendTooltip(lines::add, acc, CONFIG);
        return lines;
    }
}
