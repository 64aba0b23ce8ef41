// Stand-in for Minecraft 1.12.2's net.minecraft.entity.SharedMonsterAttributes: knockback resistance only.
package net.minecraft.entity;

import net.minecraft.entity.ai.attributes.IAttribute;

public class SharedMonsterAttributes {
	public static final IAttribute field_111266_c = () -> 0;
}
