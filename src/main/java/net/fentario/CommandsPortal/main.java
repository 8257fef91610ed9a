/*
 * Plugin entry point. It holds the permission node strings checked by the command and listeners,
 * and in onEnable it builds the shared components, each of which takes this plugin and registers
 * itself. The fields are public so the components can reach one another through the plugin.
 */
package net.fentario.CommandsPortal;

import java.util.logging.Logger;

import net.fentario.CommandsPortal.commands.PortalCommand;
import net.fentario.CommandsPortal.listeners.PlayerInteract;
import net.fentario.CommandsPortal.listeners.PlayerMove;
import net.fentario.CommandsPortal.util.BaseManager;

import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
	
	/**
	 * Permission node strings, each passed to hasPermission by the component that guards that
	 * action.
	 */
	public String wandUsePermissions="commandsportal.wand.use";
	
	public String wandGivePermissions="commandsportal.wand.give";
	
	public String portalCreatePermissions="commandsportal.portal.create";
	
	public String portalUsePermissions="commandsportal.portal.use";
	
	public String portalRemovePermissions="commandsportal.portal.remove";
	
	public String portalChangePermissions="commandsportal.portal.changecommand";

	public Logger log = Logger.getLogger("Minecraft");
	
	public PortalCommand command;
	public PlayerMove moveEvent;
	public PlayerInteract interactEvent;
	public BaseManager base;
	
	public void onEnable(){
		
		
		// Built first, so the config files are loaded before any listener or command can use
		// plugin.base.
		base = new BaseManager(this);
		moveEvent = new PlayerMove(this);
		interactEvent = new PlayerInteract(this);
		command = new PortalCommand(this);
	}
	
}
