/*
 * Mod entry point: during pre-initialisation it puts one instance of each of the three handlers on
 * the Forge event bus. It also holds the id, name and chat prefix that the config and debug output
 * use. Accepting any remote version lets clients join servers whatever version of the mod they
 * have.
 */
package garnenia;

import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import garnenia.events.DynamicKnockback;
import garnenia.events.EntityCollisionHandler;
import garnenia.events.PlayerCollisionHandler;

@Mod(modid = NoitaKineticExplosion.MODID, name = NoitaKineticExplosion.NAME, version = NoitaKineticExplosion.VERSION, acceptableRemoteVersions = "*")
public class NoitaKineticExplosion
{	
    public static final String MODID = "garnenia";
    public static final String NAME = "Noita Kinetic Explosion";
    public static final String VERSION = "1.0.3";
    
    public static String prefix = TextFormatting.GRAY + "[" + TextFormatting.WHITE + "NKE" + TextFormatting.GRAY + "] " + TextFormatting.RESET;
    
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event)
    {
		// The handler methods are instance methods, so these registrations are what deliver events
		// to them.
		MinecraftForge.EVENT_BUS.register(new DynamicKnockback());
		MinecraftForge.EVENT_BUS.register(new PlayerCollisionHandler());
		MinecraftForge.EVENT_BUS.register(new EntityCollisionHandler());
    }
}
