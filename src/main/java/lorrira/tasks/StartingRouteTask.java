package lorrira.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.util.Random;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.MenuAction;
import net.runelite.api.Player;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

@TaskDesc(name = "Starting route")
public class StartingRouteTask extends Task {
	
	private final LorriRaPlugin plugin;
	private final Client client;
	private final Random random;
	private static final int WIDGET_ID = 21561365;
	private int runEnergyTarget;

	@Inject
	public StartingRouteTask(LorriRaPlugin plugin, Client client) {
		this.random = new Random();
		this.runEnergyTarget = random.nextInt(10) + 20;
		this.plugin = plugin;
		this.client = client;
	}

	@Override
	public boolean run() {
		if (plugin.isRunning()) {
			Widget widget = client.getWidget(WIDGET_ID);
			if (nonNull(widget)) {
				widget.interact(1, MenuAction.CC_OP.getId(), -1, widget.getId());
				return true;
			}
		}
		
		Player local = Players.getLocal();
		if (isNull(local)) 
			return false;
		
		if (!plugin.getStartArea().contains(local) && !plugin.getEndArea().contains(local)) {
			if (!local.isMoving() && !local.isAnimating()) {
				return false;
			}
			if (!Movement.isRunEnabled() && Movement.getRunEnergy() > runEnergyTarget) {
				Movement.toggleRun();
				runEnergyTarget = random.nextInt(10) + 20;
				return true;
			}
			return false;
		}
		
		return false;
	}

}
