// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot;

import com.github.manolo8.darkbot.backpage.BackpageManager;
import com.github.manolo8.darkbot.config.Config;
import com.github.manolo8.darkbot.core.api.GameAPI;
import com.github.manolo8.darkbot.core.api.PluginApiImpl;
import com.github.manolo8.darkbot.core.manager.AttackManager;
import com.github.manolo8.darkbot.core.manager.AuthManager;
import com.github.manolo8.darkbot.core.manager.ConfigManager;
import com.github.manolo8.darkbot.core.manager.EffectManager;
import com.github.manolo8.darkbot.core.manager.GameLogManager;
import com.github.manolo8.darkbot.core.manager.GroupManager;
import com.github.manolo8.darkbot.core.manager.GuiManager;
import com.github.manolo8.darkbot.core.manager.HeroManager;
import com.github.manolo8.darkbot.core.manager.MapManager;
import com.github.manolo8.darkbot.core.manager.PetManager;
import com.github.manolo8.darkbot.core.manager.PingManager;
import com.github.manolo8.darkbot.core.manager.RepairManager;
import com.github.manolo8.darkbot.core.manager.StarManager;
import com.github.manolo8.darkbot.core.manager.StatsManager;
import com.github.manolo8.darkbot.core.utils.Drive;

import eu.darkbot.api.PluginAPI;
import eu.darkbot.api.extensions.Module;
import eu.darkbot.api.managers.BotAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * The bot: one world of managers, each also the API interface the plugin asks for. Every action
 * asked of the host is added to actions and printed as one line.
 */
public class Main implements BotAPI {
    /** The game client, for key presses. */
    public static GameAPI API;

    public final List<String> actions = new ArrayList<>();

    public final Config config = new Config();
    public final StatsManager statsManager = new StatsManager();
    public final PingManager pingManager = new PingManager();
    public final RepairManager repairManager = new RepairManager();
    public final EffectManager effectManager = new EffectManager();
    public final GroupManager groupManager = new GroupManager();
    public final ConfigManager configManager = new ConfigManager();
    public final StarManager starManager = new StarManager();
    public final MapManager mapManager = new MapManager();
    public final GuiManager guiManager = new GuiManager();
    public final GameLogManager gameLogManager = new GameLogManager();
    public final AuthManager authManager = new AuthManager();
    public final HeroManager hero = new HeroManager(this);
    public final AttackManager attackManager = new AttackManager(this);
    public final PetManager petManager = new PetManager(this);
    public final Drive drive = new Drive(this);
    public final BackpageManager backpage = new BackpageManager(this);
    public final PluginAPI pluginAPI;

    private Module module = () -> {};

    public Main() {
        API = new GameAPI(this);
        pluginAPI = new PluginApiImpl(this, config, statsManager, pingManager, repairManager, effectManager,
                groupManager, configManager, starManager, mapManager.entities, guiManager, gameLogManager,
                authManager, hero, attackManager, petManager, drive, backpage);
    }

    public void act(String action) {
        actions.add(action);
        System.out.println("[host] " + action);
    }

    /** Switches to another profile of the user's configs. */
    public void setConfig(String profile) {
        configManager.configName = profile;
        act("profile " + profile);
    }

    @Override
    public Module getModule() {
        return module;
    }

    @Override
    public <M extends Module> M setModule(M module) {
        this.module = module;
        act("module " + module.getClass().getSimpleName());
        return module;
    }
}
