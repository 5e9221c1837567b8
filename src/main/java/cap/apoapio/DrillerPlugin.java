/*
 * Turns a crafted, tagged dropper into a TNT-fuelled mining block. Placing one registers its block
 * location with zero fuel in a shared map, and TNT pushed in by a hopper or left in its slots adds
 * 8 fuel per item. A task repeating every 20 ticks visits each registered location, drops entries
 * whose block is no longer a dropper, and, when a copper block sits beside the dropper, absorbs
 * its TNT and mines the block in front. The map is loaded from drillers.yml on enable, before the
 * task starts, and written back on disable under "world,x,y,z" keys.
 */
package cap.apoapio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Container;
import org.bukkit.block.data.Directional;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public class DrillerPlugin extends JavaPlugin implements Listener {
    /**
     * Registry and fuel store in one: a location counts as a driller only while it is a key here,
     * and the value is the remaining fuel units.
     */
    private final Map<Location, Integer> drillerFuel = new HashMap<>();
    /**
     * Marks the crafted item's persistent data so a placed driller can be told apart from an
     * ordinary dropper.
     */
    private final NamespacedKey drillerKey = new NamespacedKey(this, "driller");

    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(this, this);
        getCommand("help").setExecutor(new HelpCommand(this));
        addDrillerRecipe();
        loadDrillers();

        // Delay 0 and period 20 ticks, so the first check runs at once and later ones run once per
        // 20 server ticks.
        Bukkit.getScheduler().runTaskTimer(this, this::checkAllDrillersFuel, 0L, 20L);
    }

    @Override
    public void onDisable() {
        // Fuel lives only in memory between enable and disable, so this is the only point where
        // changes reach disk.
        saveDrillers();
    }

    private void addDrillerRecipe() {
        ItemStack drillerItem = createDrillerItem();
        ShapedRecipe drillerRecipe = new ShapedRecipe(new NamespacedKey(this, "driller_recipe"), drillerItem);
        // Copper in the four corners, hoppers above and below the centre, diamonds left and right,
        // and a dropper in the middle.
        drillerRecipe.shape("CTC", "DID", "CTC");
        drillerRecipe.setIngredient('C', Material.COPPER_BLOCK);
        drillerRecipe.setIngredient('T', Material.HOPPER);
        drillerRecipe.setIngredient('D', Material.DIAMOND);
        drillerRecipe.setIngredient('I', Material.DROPPER);

        Bukkit.addRecipe(drillerRecipe);
    }

    private void loadDrillers() {
        File drillerFile = new File(getDataFolder(), "drillers.yml");
        if (!drillerFile.exists()) {
            // Copies the bundled default file out of the plugin jar; false keeps any existing file
            // from being overwritten.
            saveResource("drillers.yml", false);
        }
        YamlConfiguration config = YamlConfiguration.loadConfiguration(drillerFile);
        // Each top-level key is a location string such as "world,10,64,-3" with a child "fuel";
        // getInt yields 0 when that child is absent.
        for (String key : config.getKeys(false)) {
            Location loc = stringToLocation(key);
            int fuel = config.getInt(key + ".fuel");
            drillerFuel.put(loc, fuel);
        }
    }

    private void saveDrillers() {
        File drillerFile = new File(getDataFolder(), "drillers.yml");
        // A fresh configuration is built so that drillers removed from the map also disappear from
        // the file.
        YamlConfiguration config = new YamlConfiguration();
        for (Map.Entry<Location, Integer> entry : drillerFuel.entrySet()) {
            String key = locationToString(entry.getKey());
            config.set(key + ".fuel", entry.getValue());
        }
        try {
            config.save(drillerFile);
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save drillers config", e);
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        ItemStack item = event.getItemInHand();
        if (isDrillerItem(item)) {
            Block block = event.getBlockPlaced();
            Location loc = block.getLocation();
            // Placing always starts at 0 fuel, replacing any entry already stored for that
            // location.
            drillerFuel.put(loc, 0);
            getLogger().info("Driller placed at " + locationToString(loc));
        }
    }

    @EventHandler
    public void onInventoryMoveItem(InventoryMoveItemEvent event) {
        // Only transfers out of a hopper into a block-backed container qualify; other moves pass
        // through untouched.
        if (event.getSource().getType() == InventoryType.HOPPER &&
                event.getDestination().getHolder() instanceof Container) {
            ItemStack item = event.getItem();
            if (item.getType() == Material.TNT) {
                Block destBlock = ((Container) event.getDestination().getHolder()).getBlock();
                if (isDrillerBlock(destBlock)) {
                    Location loc = destBlock.getLocation();
                    int currentFuel = drillerFuel.getOrDefault(loc, 0);
                    // Fuel grows by 8 per TNT in the moved stack, so one TNT item raises 5 to 13.
                    drillerFuel.put(loc, currentFuel + item.getAmount() * 8);
                    getLogger().info("Added TNT from Hopper to Driller at " + locationToString(loc) +
                            ". New fuel: " + (currentFuel + item.getAmount() * 8));
                    event.getSource().removeItem(item);
                    // The TNT is taken from the hopper and the move is cancelled, so it becomes
                    // fuel without ever entering the dropper's slots.
                    event.setCancelled(true);
                }
            }
        }
    }

    private void activateDriller(Block block) {
        Location loc = block.getLocation();
        int fuel = drillerFuel.getOrDefault(loc, 0);

        if (fuel > 0) {
            // Relies on the block being a directional dropper, which the caller checks first; the
            // mined block is the one the dropper faces.
            BlockFace drillerFace = ((Directional) block.getBlockData()).getFacing();
            Block targetBlock = block.getRelative(drillerFace);

            // Skips air, materials with no item form, and containers still holding items; in those
            // cases no fuel is spent.
            if (targetBlock.getType() != Material.AIR && targetBlock.getType().isItem() &&
                    !(targetBlock.getState() instanceof Container targetContainer && !targetContainer.getInventory().isEmpty())) {
                // The result is one item of the block's own material, not the drops the game would
                // normally produce.
                ItemStack drop = new ItemStack(targetBlock.getType());
                targetBlock.setType(Material.AIR);

                Block behindBlock = block.getRelative(drillerFace.getOppositeFace());
                if (behindBlock.getState() instanceof Container behindContainer) {
                    // A container behind the driller receives the item; otherwise it is spawned in
                    // the world at the block behind.
                    behindContainer.getInventory().addItem(drop);
                } else {
                    block.getWorld().dropItemNaturally(behindBlock.getLocation(), drop);
                }

                // Each mined block costs exactly one fuel unit.
                drillerFuel.put(loc, fuel - 1);
                getLogger().info("Driller activated at " + locationToString(loc) +
                        ". Remaining fuel: " + (fuel - 1));
            }
        } else {
            getLogger().info("Driller has no fuel at " + locationToString(loc));
        }
    }

    private void checkAllDrillersFuel() {
        // Iterates over a copy of the keys because entries may be removed below. Removing
        // while iterating the map's own key set would throw ConcurrentModificationException.
        for (Location loc : new ArrayList<>(drillerFuel.keySet())) {
            Block block = loc.getBlock();
            // A location whose block is no longer a dropper, for example one that was broken, is
            // dropped from the registry.
            if (block.getType() == Material.DROPPER && isDrillerBlock(block)) {
                // Without a horizontally adjacent copper block, neither TNT absorption nor mining
                // happens on this pass.
                if (hasAdjacentCopper(block)) {
                    Inventory inventory = ((Container) block.getState()).getInventory();
                    // Every TNT slot is drained in one pass, so a full stack of 64 adds 512 fuel
                    // before mining.
                    for (int i = 0; i < inventory.getSize(); i++) {
                        ItemStack item = inventory.getItem(i);
                        if (item != null && item.getType() == Material.TNT) {
                            int currentFuel = drillerFuel.getOrDefault(loc, 0);
                            int fuelToAdd = item.getAmount() * 8;
                            drillerFuel.put(loc, currentFuel + fuelToAdd);
                            getLogger().info("Added TNT from Driller at " + locationToString(loc) +
                                    ". New fuel: " + (currentFuel + fuelToAdd));
                            inventory.setItem(i, null);
                        }
                    }
                    // Mining runs once per pass, so each driller breaks at most one block every 20
                    // ticks.
                    activateDriller(block);
                }
            } else {
                drillerFuel.remove(loc);
                getLogger().info("Removed non-existent Driller at " + locationToString(loc));
            }
        }
    }

    private boolean hasAdjacentCopper(Block block) {
        // Only the four horizontal neighbours count; blocks above or below and other copper
        // variants do not.
        for (BlockFace face : new BlockFace[]{BlockFace.NORTH, BlockFace.SOUTH, BlockFace.EAST, BlockFace.WEST}) {
            if (block.getRelative(face).getType() == Material.COPPER_BLOCK ||
                    block.getRelative(face).getType() == Material.WAXED_COPPER_BLOCK) {
                return true;
            }
        }
        return false;
    }

    private ItemStack createDrillerItem() {
        ItemStack drillerItem = new ItemStack(Material.DROPPER);
        ItemMeta meta = drillerItem.getItemMeta();
        // Name, lore and tag are set only when the item yields a meta object.
        if (meta != null) {
            // The "§" prefixes are Minecraft colour codes: 6 for gold, 7 for gray.
            meta.setDisplayName("§6Driller");
            meta.setLore(Arrays.asList("§7A special mining machine", "§7Place and power with tnt in it and copperblock near it to use"));
            meta.getPersistentDataContainer().set(drillerKey, PersistentDataType.BOOLEAN, true);
            drillerItem.setItemMeta(meta);
        }
        return drillerItem;
    }

    private boolean isDrillerItem(ItemStack item) {
        // Only the tag's presence is checked; its stored value is never read.
        return item != null && item.hasItemMeta() &&
                item.getItemMeta().getPersistentDataContainer().has(drillerKey, PersistentDataType.BOOLEAN);
    }

    private boolean isDrillerBlock(Block block) {
        return drillerFuel.containsKey(block.getLocation());
    }

    private String locationToString(Location loc) {
        // Uses block coordinates, so fractional positions are truncated; stringToLocation parses
        // this exact comma-separated form back.
        return loc.getWorld().getName() + "," + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ();
    }

    private Location stringToLocation(String s) {
        String[] parts = s.split(",");
        World world = Bukkit.getWorld(parts[0]);
        int x = Integer.parseInt(parts[1]);
        int y = Integer.parseInt(parts[2]);
        int z = Integer.parseInt(parts[3]);
        // Rebuilds a location that compares equal to a placed block's location, so loaded entries
        // match the keys of live blocks.
        return new Location(world, x, y, z);
    }

    public class HelpCommand implements CommandExecutor {
        private final JavaPlugin plugin;

        public HelpCommand(JavaPlugin plugin) {
            this.plugin = plugin;
        }

        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            // Replies only to the "help" command; returning false lets Bukkit show the command's
            // usage text instead.
            if (command.getName().equalsIgnoreCase("help")) {
                sender.sendMessage("§6Driller Plugin Help:");
                sender.sendMessage("§7The Driller is a special block that requires TNT as fuel.");
                sender.sendMessage("§7To use the Driller:");
                sender.sendMessage("§7- Craft with 4 coppers blocks in corners, 2 diamonds on horizontal corners, 2 hoppers on vertical ones and one dropper in the middle, 1 Place the Driller block.");
                sender.sendMessage("§7- Add TNT to any slot of the Driller's inventory or by a hopper.");
                sender.sendMessage("§7- The TNT will be consumed as fuel, with each TNT providing 8 units of fuel.");
                sender.sendMessage("§7- The Driller will activate and mine blocks in front of it when it enters in contact with a copper block for at least 0.5 seconds (without lag).");
                sender.sendMessage("§7- If a block is found behind it, the mined block will be placed there; otherwise, it will be dropped.");
                sender.sendMessage("§7- I´m not a native english speaker and not a professional plugin programmer, so bugs are possible");
                return true;
            }
            return false;
        }
    }
}
