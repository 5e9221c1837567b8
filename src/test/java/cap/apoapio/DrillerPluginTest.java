/*
 * Runs the Driller plugin end to end on the stub server. Setup loads the plugin from
 * target/classes and builds the scene, and each test then moves items or advances the shared
 * scheduler. fuelAfter stops the plugin and reads fuel back from the drillers.yml it left in
 * target/Driller. Teardown stops the plugin again and deletes that file, so no saved state reaches
 * the next test's start.
 */
package cap.apoapio;

import static example.ExampleServer.*;
import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.*;

// A driller at 0,0,0 faces north: copper east, a chest behind, a hopper above.
class DrillerPluginTest {
    /**
     * JUnit makes a new instance for each test, and createWorld replaces the stored world of that
     * name, so each test starts with fresh blocks and no drops.
     */
    private final World world = Bukkit.createWorld("world");
    private JavaPlugin plugin;
    private ShapedRecipe recipe;
    private Inventory driller, chest, hopper;

    @BeforeEach
    void enable() throws Exception {
        plugin = start(new File("target/classes"));
        recipe = Bukkit.getRecipe(new NamespacedKey(plugin, "driller_recipe"));
        // place casts the block's state to a container, so the recipe result must be a container
        // material.
        driller = place(world.getBlockAt(0, 0, 0), recipe.getResult());
        world.getBlockAt(1, 0, 0).setType(COPPER_BLOCK);
        chest = place(world.getBlockAt(0, 0, 1), new ItemStack(CHEST));
        hopper = place(world.getBlockAt(0, 1, 0), new ItemStack(HOPPER));
    }

    @AfterEach
    void disable() {
        stop(plugin).delete();
    }

    // The fuel saved for x,0,0 after some runs, or -1.
    private int fuelAfter(int runs, int x) {
        Bukkit.getScheduler().tick(20 * runs);
        // Stopping removes the plugin's tasks and listeners, so later ticks in the same test do
        // nothing unless the plugin is started again.
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(stop(plugin));
        String key = "world," + x + ",0,0";
        // The -1 tells an untracked block from a tracked one with zero fuel; for x=2 the key
        // looked up is world,2,0,0.
        return saved.getKeys(false).contains(key) ? saved.getInt(key + ".fuel") : -1;
    }

    @Test
    void startWritesTheBundledDrillersFile() {
        assertTrue(new File("target/Driller/drillers.yml").exists());
    }

    @Test
    void recipeMakesTheDrillerItem() {
        assertEquals("CTC DID CTC", String.join(" ", recipe.getShape()));
        assertEquals(Map.of('C', COPPER_BLOCK, 'T', HOPPER, 'D', DIAMOND, 'I', DROPPER), recipe.getIngredientMap());
    }

    @Test
    void onlyTheDrillerItemPlacesADriller() throws Exception {
        var renamed = new ItemStack(DROPPER);
        var meta = renamed.getItemMeta();
        meta.setDisplayName("Driller");
        renamed.setItemMeta(meta);
        // A dropper carrying only the same display name is not tracked: the real driller is saved
        // with 0 fuel and 2,0,0 has no entry.
        place(world.getBlockAt(2, 0, 0), renamed);
        assertEquals(0, fuelAfter(0, 0));
        assertEquals(-1, fuelAfter(0, 2));
    }

    @Test
    void hopperTntIntoADrillerBecomesFuel() throws Exception {
        assertTrue(move(hopper, new ItemStack(STONE), driller));
        assertTrue(move(hopper, new ItemStack(TNT), chest));
        assertTrue(move(chest, new ItemStack(TNT), driller));
        hopper.addItem(new ItemStack(TNT, 3));
        // TNT sent from a hopper into the driller is cancelled yet still consumed: 2 of the 3
        // leave the hopper and give 16 fuel, 8 each, with no run. The stone and the chest's TNT
        // went in as items.
        assertFalse(move(hopper, new ItemStack(TNT, 2), driller));
        assertEquals(1, hopper.getItem(0).getAmount());
        assertEquals(16, fuelAfter(0, 0));
    }

    @Test
    void ownTntNeedsCopperOnAHorizontalSide() {
        driller.addItem(new ItemStack(TNT, 2));
        world.getBlockAt(1, 0, 0).setType(AIR);
        world.getBlockAt(0, 1, 0).setType(COPPER_BLOCK);
        Bukkit.getScheduler().tick(20);
        // Copper above the driller doesn't count, so a run leaves the TNT in the slot; waxed
        // copper on the west side does count, and one run turns both TNT into 16 fuel.
        assertNotNull(driller.getItem(0));
        world.getBlockAt(-1, 0, 0).setType(WAXED_COPPER_BLOCK);
        assertEquals(16, fuelAfter(1, 0));
    }

    @Test
    void miningTakesTheFacedBlockForOneFuel() throws Exception {
        world.getBlockAt(0, 0, -1).setType(STONE);
        Bukkit.getScheduler().tick(20);
        assertEquals(STONE, world.getBlockAt(0, 0, -1).getType());
        driller.addItem(new ItemStack(TNT));
        Bukkit.getScheduler().tick(40);
        assertEquals(STONE, chest.getItem(0).getType());
        place(world.getBlockAt(0, 0, -1), new ItemStack(CHEST)).addItem(new ItemStack(TNT));
        Bukkit.getScheduler().tick(20);
        world.getBlockAt(0, 0, 1).setType(AIR);
        world.getBlockAt(0, 0, -1).setType(STONE);
        // One TNT gives 8 fuel, and ending at 6 means two blocks were taken at one fuel each. The
        // first stone went into the chest behind; the last, with that chest gone, is dropped at
        // the driller's back.
        assertEquals(6, fuelAfter(1, 0));
        assertEquals(new Location(world, 0, 0, 1), world.getDrops().get(0).location());
    }

    @Test
    void aBrokenDrillerIsForgotten() {
        world.getBlockAt(0, 0, 0).setType(STONE);
        // Replacing the driller's block removes its entry within one run.
        assertEquals(-1, fuelAfter(1, 0));
    }

    @Test
    void savedFuelIsReadBack() throws Exception {
        driller.addItem(new ItemStack(TNT));
        assertEquals(8, fuelAfter(1, 0));
        // Restarting reads the saved 8 back, and mining one stone leaves 7; reassigning plugin
        // lets teardown stop this new instance.
        plugin = start(new File("target/classes"));
        world.getBlockAt(0, 0, -1).setType(STONE);
        assertEquals(7, fuelAfter(1, 0));
    }

    @Test
    void helpSendsItsLines() {
        List<String> lines = new ArrayList<>();
        plugin.getCommand("help").execute(lines::add, "help", new String[0]);
        assertEquals(9, lines.size());
        assertEquals("§6Driller Plugin Help:", lines.get(0));
    }
}
