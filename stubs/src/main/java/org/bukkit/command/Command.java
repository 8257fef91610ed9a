// Stand-in for Bukkit's command that plugin.yml declares.
package org.bukkit.command;

public class Command {

	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor; false sends the usage line, as for a command that names no usage. */
	public void execute(CommandSender sender, String label, String[] args) {
		// With no executor set this throws, while Bukkit falls back to the plug-in.
		if (!executor.onCommand(sender, this, label, args)) {
			sender.sendMessage("/" + label);
		}
	}
}
