/*
 * Client-only network setup; its one registration method has an empty body and registers no
 * packets.
 */
package dz.ghalibcraft.SlayCraftMod.client.network;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientNetwork {

	public static void registerClientPackets() {
		// No client-side packets to register
	}
}
