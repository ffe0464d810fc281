// The start: an example that plays the host's part (Fabric Loader and the game) around the mod, on the
// stand-ins in stubs/. It is not part of the mod jar. Run with the argument "vanilla" for a player without
// the client mod. Reads commands from standard input; see README.md.

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_11560;
import net.minecraft.class_1268;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_3965;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_8646;
import net.minecraft.class_9015;
import net.minecraft.class_9290;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * Feeds the mod one input line at a time from a single fixed player and world. After each line the
 * fields below let printState print only what changed since the previous call.
 */
public class ExampleHost {
    private final MinecraftServer server = new MinecraftServer();
    private final class_3218 world = server.getOverworld();
    /**
     * nameUUIDFromBytes gives a name-based UUID, so Steve has the same id on every run.
     */
    private final GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8)), "Steve");
    private final class_3222 steve = new class_3222(server, profile);
    /**
     * The client is a process-wide singleton; run sets its player and size, and handle and
     * printState read its currentScreen.
     */
    private final class_310 client = class_310.getInstance();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    /**
     * Index of the first chat message not yet printed; printState moves it up to the list's size,
     * so each message prints once.
     */
    private int chatSeen = 0;
    /**
     * The editingSign printState last saw; "[sign editor opened]" prints only when the reference
     * changes to a different non-null value.
     */
    private class_2625 signShown;
    /**
     * Null at start, so the first printState always prints the sign at 0 64 0.
     */
    private String placedSignText;

    public static void main(String[] args) throws Exception {
        // Any argument equal to "vanilla" turns the client entrypoints off: "java ExampleHost
        // vanilla" calls run(false).
        new ExampleHost().run(!List.of(args).contains("vanilla"));
    }

    private void run(boolean withClientMod) throws Exception {
        // What Fabric Loader does: read the entrypoints from fabric.mod.json, create and call them.
        JsonObject entrypoints;
        // fabric.mod.json is read from the classpath root, so it must be packaged beside these
        // classes for the example to start.
        try (var in = ExampleHost.class.getResourceAsStream("/fabric.mod.json")) {
            entrypoints = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Each name in the "main" array is loaded by class name, built with its no-argument
        // constructor and initialised, in array order.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        // Client entrypoints run only with the client mod. Without it client.player is never
        // assigned, so the client has no player.
        if (withClientMod) {
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
            client.player = steve;
        }
        client.width = 400;
        client.height = 400;

        // What the game does: a server with one OP player in creative, the commands, start and join.
        server.method_3760().addToOperators(new class_11560(profile));
        steve.setCreative(true);
        // Only the dispatcher is passed; the other two arguments are null. Registering here,
        // before the start and join events fire, means the commands exist before any input is
        // read.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(steve), null, server);
        class_2338 signPos = new class_2338(0, 64, 0);
        world.setBlockState(signPos, class_2246.field_10121.method_9564());
        class_2625 sign = new class_2625(signPos, class_2246.field_10121.method_9564());
        sign.method_49840(sign.method_49853()
                .method_49857(0, class_2561.method_43470("§6欢迎"))
                .method_49857(1, class_2561.method_43470("Hello sign")), true);
        world.addBlockEntity(sign);
        System.out.println("Server started" + (withClientMod ? " (client mod present)" : " (vanilla client)")
                + ". Steve joined; an oak sign stands at 0 64 0.");
        // This first call prints the starting state and sets the chatSeen and placedSignText
        // baselines that later calls compare against.
        printState();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // Reading ends at end of input or a line that trims to "stop". Blank lines are skipped
        // before any tasks run or anything prints.
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            if (line.isBlank()) continue;
            // Tasks the mod queued on the server, for example after the join, are drained once
            // before each input line is handled.
            server.runTasks();
            System.out.println("> " + line);
            handle(line);
            printState();
        }
        // SERVER_STOPPING fires only after the loop ends, and the final printState shows whatever
        // the mod changed while stopping.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        System.out.println("Server stopping.");
        printState();
    }

    private void handle(String line) {
        // The line is split on single spaces. A missing argument, such as "op" with nothing after
        // it, throws an index exception, which the RuntimeException catch reports as bad input.
        String[] words = line.split(" ");
        // The screen is read before the command runs, so press, type, focus and close act on the
        // screen open at that moment.
        class_437 screen = client.currentScreen;
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), new class_2168(server, steve));
            } else if (line.startsWith("tab /")) {
                // substring(5) drops "tab /", so "tab /sb" asks for completions of "sb". join()
                // waits for the suggestions.
                System.out.println("completions: " + dispatcher.getCompletionSuggestions(line.substring(5), new class_2168(server, steve)).join().getList());
            } else if (words[0].equals("op")) {
                // Only "on" grants operator; any other word removes it. creative and sneak below
                // follow the same rule.
                if (words[1].equals("on")) server.method_3760().addToOperators(new class_11560(profile));
                else server.method_3760().removeFromOperators(new class_11560(profile));
            } else if (words[0].equals("creative")) {
                steve.setCreative(words[1].equals("on"));
            } else if (words[0].equals("sneak")) {
                steve.setSneaking(words[1].equals("on"));
            } else if (words[0].equals("score")) {
                // vanilla's /scoreboard: the dummy objective is created if missing, then the score is set
                class_269 scoreboard = server.method_3845();
                // "score Steve coins 5" looks up objective "coins". If it is missing, it is
                // created with criterion class_274.field_1468 and a display name equal to its
                // name; then holder "Steve" gets 5.
                class_266 objective = scoreboard.method_1170(words[2]);
                if (objective == null) {
                    objective = scoreboard.method_1168(words[2], class_274.field_1468, class_2561.method_43470(words[2]),
                            class_274.field_1468.method_1227(), true, null);
                }
                scoreboard.method_55425(class_9015.method_55422(words[1]), objective, true).method_55410(Integer.parseInt(words[3]));
            } else if (words[0].equals("use")) {
                class_2338 pos = new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                // The callback's result is printed as is. The sign's text follows only when the
                // block entity at that position is a class_2625.
                System.out.println("result: " + UseBlockCallback.EVENT.invoker().interact(steve, world, class_1268.MAIN_HAND, new class_3965(pos)));
                if (world.method_8321(pos) instanceof class_2625 sign) System.out.println(signText(sign));
            } else if (words[0].equals("click")) {
                class_1703 menu = steve.currentScreenHandler;
                if (menu == null) {
                    System.out.println("no chest menu is open");
                    return;
                }
                // "click 3 right" sends button 1, otherwise 0. Sneaking turns the click into
                // QUICK_MOVE, the same way ChestMenuTest's click helper does.
                boolean right = words.length > 2 && words[2].equals("right");
                menu.method_7593(Integer.parseInt(words[1]), right ? 1 : 0,
                        steve.method_5715() ? class_1713.QUICK_MOVE : class_1713.PICKUP, steve);
            } else if (screen == null && List.of("press", "type", "focus", "close").contains(words[0])) {
                System.out.println("no screen is open");
            } else if (words[0].equals("press")) {
                // A child that is not a class_4185 throws ClassCastException, which is reported as
                // bad input.
                screen.click((class_4185) screen.children().get(Integer.parseInt(words[1])));
            } else if (words[0].equals("type")) {
                ((class_342) screen.children().get(Integer.parseInt(words[1])))
                        .method_1852(words.length > 2 ? line.split(" ", 3)[2] : "");
            } else if (words[0].equals("focus")) {
                screen.method_25395(screen.children().get(Integer.parseInt(words[1])));
            } else if (words[0].equals("close")) {
                screen.method_25419();
            } else {
                System.out.println("unknown input");
            }
        } catch (CommandSyntaxException e) {
            // Command syntax errors print in red through the §c prefix; any other runtime failure
            // falls through to the next catch.
            System.out.println("§c" + e.getMessage());
        } catch (RuntimeException e) {
            System.out.println("bad input: " + e);
        }
    }

    private void printState() {
        List<class_2561> chat = steve.getMessages();
        for (; chatSeen < chat.size(); chatSeen++) System.out.println("[chat] " + chat.get(chatSeen).getString());

        class_269 scoreboard = server.method_3845();
        // No objective in display slot class_8646.field_45157 means no sidebar is shown.
        class_266 sidebar = scoreboard.method_1189(class_8646.field_45157);
        if (sidebar == null) {
            System.out.println("[sidebar] none");
        } else {
            System.out.println("[sidebar] " + sidebar.getDisplayName().getString());
            List<Map.Entry<String, Integer>> entries = new ArrayList<>(scoreboard.getScores(sidebar).entrySet());
            // The scores are copied into a list and sorted highest first; equal values keep the
            // map's iteration order.
            entries.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
            for (Map.Entry<String, Integer> entry : entries) {
                class_268 team = scoreboard.method_1164(entry.getKey());
                // A holder in a team is shown as its team's prefix plus suffix instead of its own
                // name. A holder "a" in a team with prefix "Hi" and an empty suffix prints "Hi
                // 5".
                String shown = team == null ? entry.getKey() : team.getPrefix().getString() + team.getSuffix().getString();
                System.out.println("  " + shown + "  " + entry.getValue());
            }
        }

        class_1703 menu = steve.currentScreenHandler;
        if (menu != null) {
            System.out.println("[chest menu]");
            // Empty slots are skipped, but the printed index is the slot's index in the menu, the
            // same number "click" takes.
            for (int i = 0; i < menu.slots.size(); i++) {
                class_1799 stack = menu.slots.get(i).getStack();
                if (stack.isEmpty()) continue;
                class_2561 name = stack.get(class_9334.field_49631);
                System.out.println("  " + i + ": " + stack.getItem() + " " + (name == null ? "" : name.getString()));
                class_9290 lore = stack.get(class_9334.field_49632);
                if (lore != null) lore.lines().forEach(l -> System.out.println("       " + l.getString()));
            }
        }

        if (steve.editingSign != null && steve.editingSign != signShown) {
            System.out.println("[sign editor opened] " + signText(steve.editingSign));
        }
        signShown = steve.editingSign;
        // The cast expects a class_2625 at 0 64 0, which run places at start; the text prints only
        // when it differs from the last printed text.
        String text = signText((class_2625) world.method_8321(new class_2338(0, 64, 0)));
        if (!text.equals(placedSignText)) System.out.println("[sign] " + text);
        placedSignText = text;

        class_437 screen = client.currentScreen;
        if (screen != null) {
            System.out.println("[screen] " + screen.getTitle().getString());
            List<class_364> children = screen.children();
            for (int i = 0; i < children.size(); i++) {
                class_364 child = children.get(i);
                // The indexes printed here are the ones press, type and focus take. Text fields
                // show their current text and focus; every other child is listed by its message.
                String what = child instanceof class_342 field
                        ? "field  \"" + field.method_1882() + "\"" + (field.isFocused() ? " (focused)" : "")
                        : "button " + child.getMessage().getString();
                System.out.println("  " + i + " " + what + "  @" + child.x + "," + child.y);
            }
            // Rendering into a fresh class_332, at mouse 0,0 with delta 0, captures the texts the
            // screen draws; they are printed as status lines, just as ClientModTest reads them.
            class_332 context = new class_332();
            screen.method_25394(context, 0, 0, 0);
            context.drawnTexts.forEach(t -> System.out.println("  [status] " + t));
        }
    }

    private static String signText(class_2625 sign) {
        class_2338 pos = sign.getPos();
        StringBuilder sb = new StringBuilder("sign at " + pos.x() + " " + pos.y() + " " + pos.z() + ":");
        // One bracketed entry per line that method_49877(false) returns, for example "sign at 0 64
        // 0: [..] [Hello sign] [] []".
        for (class_2561 text : sign.method_49853().method_49877(false)) sb.append(" [").append(text.getString()).append("]");
        return sb.toString();
    }
}
