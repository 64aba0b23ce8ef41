// Stand-in for Minecraft 1.12.2's net.minecraft.util.text.TextFormatting: the three codes the mod uses.
package net.minecraft.util.text;

public enum TextFormatting {
	GRAY('7'), WHITE('f'), RESET('r');

	private final char code;

	TextFormatting(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
