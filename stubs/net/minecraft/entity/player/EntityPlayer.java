// Stand-in for Minecraft 1.12.2's net.minecraft.entity.player.EntityPlayer: chat messages are kept as text.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {
	public final List<String> chat = new ArrayList<>();

	public EntityPlayer(World world, String name) {
		super(world, name);
	}

	public void func_145747_a(ITextComponent message) {
		chat.add(message.getText());
	}
}
