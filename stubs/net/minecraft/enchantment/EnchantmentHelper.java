// Stand-in for Minecraft 1.12.2's net.minecraft.enchantment.EnchantmentHelper.
package net.minecraft.enchantment;

import net.minecraft.entity.EntityLivingBase;

public class EnchantmentHelper {
	public static int func_77501_a(EntityLivingBase entity) {
		// Reads a plain field; the game reads held items' enchantments.
		return entity.knockbackLevel;
	}
}
