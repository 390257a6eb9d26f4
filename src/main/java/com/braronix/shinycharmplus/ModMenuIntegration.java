package com.braronix.shinycharmplus;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * 与 Mod Menu 集成的配置界面入口。
 * <p>
 * 如果安装了 Mod Menu，此类使模组在其列表中显示一个"配置"按钮，
 * 打开 {@link VanillaConfigScreen}。
 */
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu passes the parent screen to this constructor reference.
        return VanillaConfigScreen::new;
    }
}
