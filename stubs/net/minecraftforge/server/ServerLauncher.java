// Stand-in host: plays the Forge dedicated server with one mod loaded, fed console lines.
// Usage: ServerLauncher <mod class> [game folder, default run]; lines come from standard input.
package net.minecraftforge.server;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

public class ServerLauncher {
    private static final String USAGE = "lines: join NAME | leave NAME | NAME /command | NAME break BLOCK[age=N]"
            + " | NAME kill MOB | NAME move X Y Z [LEVEL] | NAME pos | NAME inv | tick N | reload | stop";
    private static final Map<String, Function<Level, LivingEntity>> MOBS = Map.of(
            "zombie", Zombie::new, "skeleton", Skeleton::new, "creeper", Creeper::new, "spider", Spider::new,
            "cow", Cow::new, "pig", Pig::new, "chicken", Chicken::new, "sheep", Sheep::new);

    private final EventBus forgeBus = new EventBus();
    private final MinecraftServer server;

    /** Loads the mod as Forge does, then starts the server. */
    public ServerLauncher(Class<?> modClass, Path gameDir, PrintStream out) throws ReflectiveOperationException {
        FMLPaths.setGameDir(gameDir);
        EventBus modBus = new EventBus();
        FMLJavaModLoadingContext.construct(modClass, modBus);
        modBus.post(new FMLCommonSetupEvent());
        // Only nested classes of the mod class are scanned, and MOD-bus subscribers are skipped;
        // Forge finds annotated classes anywhere in the mod and registers MOD-bus ones on the mod
        // bus.
        for (Class<?> nested : modClass.getDeclaredClasses()) {
            Mod.EventBusSubscriber subscriber = nested.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.bus() == Mod.EventBusSubscriber.Bus.FORGE) {
                forgeBus.register(nested);
            }
        }
        server = new MinecraftServer(out);
        forgeBus.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        forgeBus.post(new ServerStartingEvent(server));
    }

    /** A player's UUID comes from the name, so the same name is the same player across restarts. */
    public static UUID uuidOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Runs one console line; false once it is "stop". */
    public boolean line(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "stop":
                    return false;
                case "tick":
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                        forgeBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
                        forgeBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
                    }
                    return true;
                case "reload":
                    server.reload();
                    forgeBus.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
                    server.out.println("[console] Reloaded");
                    return true;
                case "join":
                    join(words[1]);
                    return true;
                case "leave":
                    ServerPlayer leaving = online(words[1]);
                    if (leaving != null) {
                        forgeBus.post(new PlayerEvent.PlayerLoggedOutEvent(leaving));
                        server.m_6846_().m_11314_().remove(leaving);
                    }
                    return true;
                default:
                    ServerPlayer player = online(words[0]);
                    if (player != null) {
                        act(player, words, line.trim().substring(words[0].length()).trim());
                    }
                    return true;
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            server.out.println("[console] Cannot read '" + line + "'; " + USAGE);
            return true;
        }
    }

    private void join(String name) {
        if (findPlayer(name) != null) {
            server.out.println("[console] " + name + " is already online");
            return;
        }
        ServerPlayer player = new ServerPlayer(name, uuidOf(name), server.level("overworld"));
        // Every join puts the player at 0.5 64 0.5 in the overworld, while a real server restores
        // the saved position or uses the world spawn.
        player.moveTo(0.5, 64, 0.5, 0, 0);
        server.m_6846_().m_11314_().add(player);
        forgeBus.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void act(ServerPlayer player, String[] words, String rest) {
        if (rest.startsWith("/")) {
            server.m_129892_().m_230957_(new CommandSourceStack(server, player), rest);
            return;
        }
        String name = words[0];
        switch (words[1]) {
            case "break" -> {
                String[] id = words[2].split("\\[age=|]");
                Block block = Blocks.byId(id[0]);
                BlockState state = id.length > 1 ? new BlockState(block, Integer.parseInt(id[1]))
                        : block.defaultState();
                forgeBus.post(new BlockEvent.BreakEvent(state, player));
            }
            case "kill" -> {
                Level level = player.m_9236_();
                LivingEntity mob = MOBS.getOrDefault(words[2],
                        l -> new LivingEntity(words[2], UUID.randomUUID(), l)).apply(level);
                forgeBus.post(new LivingDeathEvent(mob, new DamageSource(player)));
            }
            case "move" -> {
                ServerLevel level = words.length > 5 ? server.level(words[5]) : (ServerLevel) player.m_9236_();
                if (level == null) {
                    server.out.println("[console] No level '" + words[5] + "'");
                } else {
                    player.m_8999_(level, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                            Double.parseDouble(words[4]), player.m_146908_(), player.m_146909_());
                }
            }
            case "pos" -> server.out.printf("[console] %s is in %s at %.2f %.2f %.2f%n", name,
                    player.m_9236_().m_46472_().m_135782_(), player.m_20185_(), player.m_20186_(), player.m_20189_());
            case "inv" -> {
                Inventory inventory = player.m_150109_();
                for (int slot = 0; slot < inventory.m_6643_(); slot++) {
                    ItemStack stack = inventory.m_8020_(slot);
                    if (stack.m_41613_() > 0) {
                        server.out.println("[console] " + name + " slot " + slot + ": " + stack.m_41720_() + " x"
                                + stack.m_41613_() + " \"" + stack.m_41786_().getString() + "\"");
                    }
                }
                server.out.println("[console] " + name + " inventory end");
            }
            default -> server.out.println("[console] Cannot read '" + name + " " + rest + "'; " + USAGE);
        }
    }

    private ServerPlayer findPlayer(String name) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.m_7755_().getString().equals(name)) {
                return player;
            }
        }
        return null;
    }

    private ServerPlayer online(String name) {
        ServerPlayer player = findPlayer(name);
        if (player == null) {
            server.out.println("[console] " + name + " is not online; " + USAGE);
        }
        return player;
    }

    public void stop() {
        // Only the stopping event is posted; Forge also posts ServerStoppedEvent once the server
        // has stopped.
        forgeBus.post(new ServerStoppingEvent(server));
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        ServerLauncher launcher = new ServerLauncher(Class.forName(args[0]),
                Path.of(args.length > 1 ? args[1] : "run"), out);
        out.println("[console] Server started; " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && launcher.line(line)) {
            // each line has run
        }
        launcher.stop();
        out.println("[console] Server stopped");
    }
}
