// Example: the server's part on the stand-in; main plays the jobs with the jar in args[0].
package example;

import static org.bukkit.Material.*;

import java.io.File;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;

public class ExampleServer {
    public static JavaPlugin start(File jar) throws Exception {
        JavaPlugin plugin = Bukkit.getPluginManager().loadPlugin(jar);
        Bukkit.getPluginManager().enablePlugin(plugin);
        return plugin;
    }

    public static File stop(JavaPlugin plugin) {
        Bukkit.getPluginManager().disablePlugin(plugin);
        return new File(plugin.getDataFolder(), "drillers.yml");
    }

    public static Inventory place(Block block, ItemStack item) throws Exception {
        block.setType(item.getType());
        Bukkit.getPluginManager().callEvent(new BlockPlaceEvent(block, item));
        return ((Container) block.getState()).getInventory();
    }

    // A hopper's move, done unless cancelled.
    public static boolean move(Inventory from, ItemStack item, Inventory to) throws Exception {
        var event = new InventoryMoveItemEvent(from, item, to);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            from.removeItem(item);
            to.addItem(item);
        }
        return !event.isCancelled();
    }

    public static void main(String[] args) throws Exception {
        // In Bukkit, createWorld takes a WorldCreator, not a world name.
        World world = Bukkit.createWorld("world");
        JavaPlugin plugin = start(new File(args[0]));
        ShapedRecipe recipe = Bukkit.getRecipe(new NamespacedKey(plugin, "driller_recipe"));
        Inventory driller = place(world.getBlockAt(0, 0, 0), recipe.getResult());
        world.getBlockAt(1, 0, 0).setType(COPPER_BLOCK);
        world.getBlockAt(0, 0, -1).setType(STONE);
        place(world.getBlockAt(0, 0, 1), new ItemStack(CHEST));
        Inventory hopper = place(world.getBlockAt(0, 1, 0), new ItemStack(HOPPER));
        hopper.addItem(new ItemStack(TNT, 2));
        move(hopper, hopper.getItem(0), driller);
        driller.addItem(new ItemStack(TNT));
        // Bukkit's scheduler has no tick method, so this call works only against these stubs.
        Bukkit.getScheduler().tick(60);
        plugin.getCommand("help").execute(System.out::println, "help", new String[0]);
        stop(plugin);
        world.getBlockAt(0, 0, -1).setType(STONE);
        start(new File(args[0]));
        Bukkit.getScheduler().tick(20);
    }
}
