// Bukkit stand-in.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.*;

public class ShapedRecipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private final Map<Character, Material> ingredients = new HashMap<>();
    private String[] shape;

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result;
    }

    public void shape(String... shape) { this.shape = shape; }
    public void setIngredient(char key, Material ingredient) { ingredients.put(key, ingredient); }
    public NamespacedKey getKey() { return key; }
    public ItemStack getResult() { return result; }
    public String[] getShape() { return shape; }
    /**
     * Maps keys to materials, where Bukkit maps each key to an ItemStack.
     */
    public Map<Character, Material> getIngredientMap() { return ingredients; }
}
