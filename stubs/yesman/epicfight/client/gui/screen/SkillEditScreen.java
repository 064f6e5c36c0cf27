// Stand-in for the Epic Fight mod: the screen its skill key opens (SlayCraftMod blocks it by class name).
package yesman.epicfight.client.gui.screen;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.StringTextComponent;

public class SkillEditScreen extends Screen {
    public SkillEditScreen() {
        super(new StringTextComponent("Skills"));
    }
}
