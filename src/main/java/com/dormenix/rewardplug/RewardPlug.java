/*
 * Bukkit plugin that turns mining into a chest lottery and adds a special mining pickaxe. Each
 * block break outside the "plotworld" world, where WorldGuard allows breaking or building, rolls
 * independent chances for iron, golden and diamond chest items. A chest item is recognised only by
 * its exact display name and lore; right-clicking it in the air consumes one and draws a weighted
 * prize from that chest's table. Prizes are paid out as money commands, more chests, the pickaxe,
 * a configured command or a kit command. A pickaxe whose name and lore match the config clears a
 * 3x3 plane, smelts ores and compacts ingots into blocks. Every setting lives in shared fields
 * that reload overwrites from config.yml.
 */
package com.dormenix.rewardplug;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.bukkit.BukkitUtil;
import com.sk89q.worldguard.bukkit.RegionContainer;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Dye;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class, registered as its own event listener in onEnable; the field values below are
 * only defaults until reload replaces them with config values.
 */
public final class RewardPlug extends JavaPlugin implements Listener {
	//Kanskiezer
	public int kansIron = 50000;
	/**
	 * The chance fields are divisors for testLuck, which wins when a roll in [0, chance) is below
	 * 100. So iron 50000 is 1 in 500 per broken block, gold 500000 is 1 in 5000 and diamond
	 * 2000000 is 1 in 20000.
	 */
	public int kansGoud = 500000;
	public int kansDiamant = 2000000;
	/**
	 * Stack size of each lucky-pickaxe drop, passed to melt as the amount; a few materials are
	 * forced to 1 there.
	 */
	public int fortunePick = 5;

	//Prijzen
	public prijs[] Prijzen = {new prijs("$10.000", 5),
	new prijs("$50.000", 20),
	new prijs("$100.000", 40),
	new prijs("5x Iron Chest", 50),
	new prijs("$250.000", 60),
	new prijs("$500.000",85),
	new prijs("Lucky Pickaxe",100),
	new prijs("$1.000.000",130),
	new prijs("Golden Chest",175),
	new prijs("SenatorPick",1000),
	new prijs("Random Command", 20, "say &6{player} has won the {prize} prize!")};

	/**
	 * A higher kans makes a prize rarer: testLucks gives each entry a share of largest/kans. For
	 * this table sorted, largest is 1000, so the shares are 50,50,50,25,20,16,7,6,5,1 with sum
	 * 230, and PresidentPick wins 1 time in 230.
	 */
	public prijs[] PrijzenGoud = {new prijs("$250.000", 20),
	new prijs("$500.000", 20),
	new prijs("Lucky Pickaxe",40),
	new prijs("$1.000.000",20),
	new prijs("5x Golden Chest", 50),
	new prijs("$2.500.000", 60),
	new prijs("2x Golden Chest", 130),
	new prijs("MayorPick",150),
	new prijs("Diamond Chest", 200),
	new prijs("PresidentPick",1000)};

	/**
	 * KrijgPrijs decides the payout from the name alone. A leading "$" means money, a name
	 * containing the chest name means chests with a count taken from the first character ("2x
	 * Diamond Chest" gives two diamond chests), and "Lucky Pickaxe" is the pickaxe; anything else
	 * becomes a command or a kit.
	 */
	public prijs[] PrijzenDiamant = {new prijs("$1.000.000",5),
	new prijs("$2.500.000",20),
	new prijs("$5.000.000",40),
	new prijs("Lucky Pickaxe",60),
	new prijs("2x Golden Chest",85),
	new prijs("$10.000.000",100),
	new prijs("$25.000.000",130),
	new prijs("SenatorPick",150),
	new prijs("PresidentPick",200),
	new prijs("2x Diamond Chest",1000),
	new prijs("IlluminatiPick",10000)};

	//Berichten
	public String naamOPpickaxe = "&1&kHH&4&lOP&6&lPickaxe&1&kHH";
	/**
	 * Both pickaxe texts are compared with the held item after colouring, so changing them in
	 * config stops older pickaxes from being recognised.
	 */
	public String loreOPpickaxe = "&c&lBAM!";
	/**
	 * {chest} is replaced by a chest prefix, a space and the chest name.
	 */
	public String stukjeTekst = "&7[&5Crates&7] &bYou have found a {chest}&a!";
	public String tekstServer = "&7[&5Crates&7] &c{player} &6has found a &b&l&oD&9&l&oi&b&l&oa&9&l&om&b&l&oo&9&l&on&b&l&od &9Crate&6!";
	/**
	 * Chest items are named prefix + " " + this value, and OpenKisten matches that exact string
	 * plus loreMsg; changing either one leaves existing chests unrecognised.
	 */
	public String nChest = "&9Chest";
	public String loreMsg = "&cRight click to open!";
	public String invFullClear = "&7[&5Crates&7] &cYour inventory was full! The Chest has been dropped!";
	/**
	 * Not registered or read in reload, so it is sent exactly as written, without colour
	 * translation.
	 */
	public String invFullOPPickaxe = "Your inventory is full!!!";
	public String onPlaceGrnd = "&7[&5Crates&7] &cRight click in air to open it! Do not place it on the ground.";
	public String openMsg = "&2Opening ";
	public String wonMsg = "&6&l+ &b";
	/**
	 * {player} and {prize} are filled in by OpenKist before the server-wide broadcast.
	 */
	public String diamondWonMsg = "&7[&5Crates&7] &c{player} &6has won &c{prize} &6out of a &b&l&oD&9&l&oi&b&l&oa&9&l&om&b&l&oo&9&l&on&b&l&od &9Chest&6!";
	/**
	 * These prefixes tell the three chest kinds apart in names built by setKist and matched by
	 * OpenKisten.
	 */
	public String ironPrefix = "&7&lI&8&lr&7&lo&8&ln";
	public String goldenPrefix = "&6&lG&e&lo&6&ll&e&ld&6&le&e&ln";
	public String diamondPrefix = "&b&l&oD&9&l&oi&b&l&oa&9&l&om&b&l&oo&9&l&on&b&l&od";

	//Config.yml
    FileConfiguration bestand = getConfig();
	
	//WorldGuard Api
	WorldGuardPlugin WGplugin;
	/**
	 * Returns null when no plugin called WorldGuard is loaded or it has the wrong type; the null
	 * is stored in WGplugin as is.
	 */
	private WorldGuardPlugin getWorldGuard() {
	    Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");
	   
	    // WorldGuard may not be loaded
	    if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
	        getLogger().info("Cannot load WorldGuard, did you install it?");
	        return null;
	    }
	   
	    return (WorldGuardPlugin) plugin;
	}
	
	/**
	 * The listener is registered only after the config has been loaded, so no event sees the unset
	 * defaults.
	 */
	public void onEnable(){
		WGplugin = getWorldGuard();
		getLogger().info("RewardPlug is on!");
		// With an empty child name this is the plugin's data folder itself, so the first-use
		// branch runs when that folder doesn't exist yet.
		File conf = new File(getDataFolder(), "");
		//Eerste gebruik: standaardconfig aanmaken
		if(!conf.exists()){
			try{
				getLogger().info("First time use...");
				// First writes every default and saves the file, then reloads from disk so the
				// fields reflect what was actually saved.
				reload(true);
				getLogger().info("Created Config.yml");
				reload(false);
			}catch (Exception e){
				e.printStackTrace();
				}
		}else{
			reload(false);
		}
		Bukkit.getPluginManager().registerEvents(this, this);
	}
	/**
	 * With first set, reloadConfig is skipped so defaults are added to the current config object
	 * before saving. Otherwise the file is reread, and bestand must be fetched again because
	 * getConfig then returns the newly loaded object.
	 */
	public void reload(boolean first){
		if(first){
		}else{
			reloadConfig();
			bestand = getConfig();
		}
		if(first){
			  bestand.addDefault("Chance_at.iron", kansIron);
			  bestand.addDefault("Chance_at.gold", kansGoud);
			  bestand.addDefault("Chance_at.diamond", kansDiamant);
			  bestand.addDefault("LuckyPickaxe.name", naamOPpickaxe);
			  bestand.addDefault("LuckyPickaxe.lore", loreOPpickaxe);
			  bestand.addDefault("LuckyPickaxe.fortune", fortunePick);
			  bestand.addDefault("Texts.ForChest", stukjeTekst);
			  bestand.addDefault("Texts.ForServerShout", tekstServer);
			  bestand.addDefault("Texts.NameOfChest", nChest);
			  bestand.addDefault("Texts.loreMsg", loreMsg);
			  bestand.addDefault("Texts.invFullClear", invFullClear);
			  bestand.addDefault("Texts.onPlaceGrnd", onPlaceGrnd);
			  bestand.addDefault("Texts.openMsg", openMsg);
			  bestand.addDefault("Texts.wonMsg", wonMsg);
			  bestand.addDefault("Texts.diamondWonMsg", diamondWonMsg);
			  bestand.addDefault("Texts.ironPrefix", ironPrefix);
			  bestand.addDefault("Texts.goldenPrefix", goldenPrefix);
			  bestand.addDefault("Texts.diamondPrefix", diamondPrefix);
			  // The defaults come from the built-in prize arrays, so this has to run before
			  // getPrijzen below overwrites those arrays.
			  setPrijzen(Prijzen, "IronChest");
			  setPrijzen(PrijzenGoud, "GoldenChest");
			  setPrijzen(PrijzenDiamant, "DiamondChest");
			  bestand.options().copyDefaults(true);
			  saveConfig();
		}
		// No fallback is given, so a missing chance reads as 0, and testLuck(0) always returns
		// false, which switches that chest off.
		kansIron = bestand.getInt("Chance_at.iron");
		kansGoud = bestand.getInt("Chance_at.gold");
		kansDiamant = bestand.getInt("Chance_at.diamond");
		// The current field value is the fallback when a key is missing; every text is translated
		// from & codes once here.
		naamOPpickaxe = colorize(bestand.getString("LuckyPickaxe.name", naamOPpickaxe));
		loreOPpickaxe = colorize(bestand.getString("LuckyPickaxe.lore", loreOPpickaxe));
		fortunePick = bestand.getInt("LuckyPickaxe.fortune", fortunePick);
		Prijzen = getPrijzen("IronChest");
		PrijzenGoud = getPrijzen("GoldenChest");
		PrijzenDiamant = getPrijzen("DiamondChest");
		stukjeTekst = colorize(bestand.getString("Texts.ForChest", stukjeTekst));
		tekstServer = colorize(bestand.getString("Texts.ForServerShout", tekstServer));
		nChest = colorize(bestand.getString("Texts.NameOfChest", nChest));
		loreMsg = colorize(bestand.getString("Texts.loreMsg", loreMsg));
		invFullClear = colorize(bestand.getString("Texts.invFullClear", invFullClear));
		onPlaceGrnd = colorize(bestand.getString("Texts.onPlaceGrnd", onPlaceGrnd));
		openMsg = colorize(bestand.getString("Texts.openMsg", openMsg));
		wonMsg = colorize(bestand.getString("Texts.wonMsg", wonMsg));
		diamondWonMsg = colorize(bestand.getString("Texts.diamondWonMsg", diamondWonMsg));
		ironPrefix = colorize(bestand.getString("Texts.ironPrefix", ironPrefix));
		goldenPrefix = colorize(bestand.getString("Texts.goldenPrefix", goldenPrefix));
		diamondPrefix = colorize(bestand.getString("Texts.diamondPrefix", diamondPrefix));
		// testLucks takes the last entry's chance as the largest, so each table has to be sorted
		// ascending before any draw.
		Prijzen = maakGoed(Prijzen);
		PrijzenGoud = maakGoed(PrijzenGoud);
		PrijzenDiamant = maakGoed(PrijzenDiamant);
	}
	public void setPrijzen(prijs[] Prijzen, String naam){
		for (int i = 0; i < Prijzen.length; i++)
		{
			//Standaardwaarden in config.yml
			bestand.addDefault("Prizes." + naam + ".Prize" + (i + 1) + ".name", Prijzen[i].naam);
			// Entries are numbered from Prize1 in array order; getPrijzen reads them back by the
			// same scheme.
			bestand.addDefault("Prizes." + naam + ".Prize" + (i + 1) + ".chance", Prijzen[i].kans);
			try
			{
				if (!Prijzen[i].command.equals(null))
				{
					bestand.addDefault("Prizes." + naam + ".Prize" + (i + 1) + ".command", Prijzen[i].command);
				}
				else
				{
					bestand.addDefault("Prizes." + naam + ".Prize" + (i + 1) + ".command", Prijzen[i].command);
				}
			}
			catch(NullPointerException e)
			{
				getLogger().info("Wrong config file setup, see original example.");
			}
		}
	}
	//Vertaalt &-kleurcodes
	public String colorize(String text) {
	  return ChatColor.translateAlternateColorCodes('&', text);
	}
	
	//Config naar prijs array
	public prijs[] getPrijzen(String naam){
		boolean test = true;
		int i = 0;
		int lengte = 0;
		String value = "";
		
		// Counts consecutive entries from Prize1 until a name is missing, using "leeg" as the
		// sentinel default. A gap ends the table: with Prize1, Prize2 and Prize4, only two prizes
		// are loaded, and a prize actually named "leeg" also stops the count.
		while(test){
			value = bestand.getString("Prizes." + naam + ".Prize" + (i + 1) + ".name", "leeg");
			if(value.equals("leeg")){
				test = false;
				lengte = i;
				break;
			}else{
				i++;
			}
		}
		getLogger().info("Number of " + naam +" prizes = " +  lengte);
		prijs[] Prijzen = new prijs[lengte];
		for (i = 0;i<lengte; i++){
			Prijzen[i] = new prijs(
			colorize(bestand.getString("Prizes." + naam + ".Prize" + (i + 1) + ".name")),
			bestand.getInt("Prizes." + naam + ".Prize" + (i + 1) + ".chance"),
			colorize(bestand.getString("Prizes." + naam + ".Prize" + (i + 1) + ".command")
			));
		}
		return Prijzen;
	}

	public void onDisable(){
		getLogger().info("RewardPlug is off!");
	}
	
	
	
	
	/////////////////////////////////////////
	////////////// OP Pickaxe ///////////////
	/////////////////////////////////////////
	
	//Progamma
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockBreak(BlockBreakEvent event) {
		try{
			Player player = event.getPlayer();
			Block block = event.getBlock();
			Material mat = block.getType();
			//WorldGuard
			Location loc = event.getBlock().getLocation();
			// Regions are looked up at the broken block for the breaking player; breaking is
			// allowed when either the block-break flag or the build flag lets them.
			RegionContainer container = WGplugin.getRegionContainer();
			RegionManager regions = container.get(loc.getWorld());
			ApplicableRegionSet set = regions.getApplicableRegions(BukkitUtil.toVector(loc));
			LocalPlayer localPlayer = WGplugin.wrapPlayer(player);
			World w = loc.getWorld();
			// The world named "plotworld" is excluded outright: no chest rolls and no pickaxe
			// effect there.
			if(w.getName().equals("plotworld"))
			{}else{
				// The three rolls are independent, so one break can give several chests; only a
				// diamond chest is also broadcast to the server.
				if(set.testState(localPlayer, DefaultFlag.BLOCK_BREAK) || set.testState(localPlayer, DefaultFlag.BUILD)){
					
						//Control voor Kisten
						if (testLuck(kansIron)) {
							String message = stukjeTekst.replace("{chest}", (ironPrefix + " " + nChest));
							player.sendMessage(message);
							geefKist(1, player, 1);
						}
						if (testLuck(kansGoud)) {
							String message = stukjeTekst.replace("{chest}", (goldenPrefix + " " + nChest));
							player.sendMessage(message);
							geefKist(2, player, 1);
						}
						if (testLuck(kansDiamant)) {
							String message = stukjeTekst.replace("{chest}", (diamondPrefix + " " + nChest));
							player.sendMessage(message);
							geefKist(3, player, 1);
							getServer().broadcastMessage(tekstServer.replace("{player}", player.getName()));
						}
					//Control voor OP Pick
					ItemStack item = event.getPlayer().getItemInHand();
					// Any NullPointerException from here on, for example an item without meta,
					// display name or lore, ends the handler silently after the chest rolls.
					// Before that, a missing WorldGuard or region manager ends it before any roll.
					ItemMeta meta = item.getItemMeta();
					String naam = meta.getDisplayName();
					List<String> lor = meta.getLore();
					if (naam.equals(naamOPpickaxe) && lor.contains(loreOPpickaxe)) {
						// Compacting first frees slots before the new drops are added.
						checkForMelt(player);
						// Only a warning: mining goes on and whatever doesn't fit is dropped at
						// the block.
						if (player.getInventory().firstEmpty() == -1) {
							player.sendMessage(invFullOPPickaxe);
						}
						//verwijder block
						block.getWorld().getBlockAt(block.getLocation()).setType(Material.AIR);
						//voeg blocks toe
						for (ItemStack rest : player.getInventory().addItem(melt(mat, fortunePick)).values()) {
							// addItem returns the stacks that didn't fit, keyed by argument index;
							// each is dropped at the mined block.
							block.getWorld().dropItemNaturally(block.getLocation(), rest);
						}
						float yaw = player.getLocation().getYaw();
						// Yaw divided by 90 and rounded gives the nearest quarter turn. For
						// example, yaw 170 gives 1.89, which rounds to 2, and yaw -100 gives
						// -1.11, which rounds to -1. Values of ±4 cover yaw given in the 0..360
						// range.
						int kwartslag = Math.round(yaw / 90);
						float pit = player.getLocation().getPitch();
						// A pitch beyond ±80 means looking almost straight down or up, so the
						// plane is horizontal: all eight neighbours around the block.
						if((pit > 80) || (pit < -80)) //Speler kijkt van boven of onder
						{
							verwijderBlock(BlockFace.EAST, block, player);
							verwijderBlock(BlockFace.WEST, block, player);
							verwijderBlock(BlockFace.NORTH, block, player);
							verwijderBlock(BlockFace.SOUTH, block, player);
							verwijderBlock(BlockFace.NORTH_EAST, block, player);
							verwijderBlock(BlockFace.NORTH_WEST, block, player);
							verwijderBlock(BlockFace.SOUTH_EAST, block, player);
							verwijderBlock(BlockFace.SOUTH_WEST, block, player);
						}else{ //Speler kijkt van opzij (Evt naar boven/onder)
								// An even quarter turn means facing south or north in Bukkit yaw,
								// so the plane spans east-west and up-down.
								if (kwartslag == 2 || kwartslag == 4 || kwartslag == 0 || kwartslag == -2 || kwartslag == -4) {
									verwijderBlock(BlockFace.EAST, block, player);
									verwijderBlock(BlockFace.WEST, block, player);
									verwijderBlock(BlockFace.UP, block, player);
									// The corner blocks are reached as east and west of the blocks
									// above and below the centre, completing the eight around it.
									Block neighbour = block.getRelative(BlockFace.UP);
									verwijderBlock(BlockFace.EAST, neighbour, player);
									verwijderBlock(BlockFace.WEST, neighbour, player);
									verwijderBlock(BlockFace.DOWN, block, player);
									neighbour = block.getRelative(BlockFace.DOWN);
									verwijderBlock(BlockFace.EAST, neighbour, player);
									verwijderBlock(BlockFace.WEST, neighbour, player);
								}

								// An odd quarter turn means facing west or east, so the plane
								// spans north-south and up-down instead.
								if (kwartslag == 1 || kwartslag == 3 || kwartslag == -1 || kwartslag == -3) {
									verwijderBlock(BlockFace.NORTH, block, player);
									verwijderBlock(BlockFace.SOUTH, block, player);
									verwijderBlock(BlockFace.UP, block, player);
									Block neighbour = block.getRelative(BlockFace.UP);
									verwijderBlock(BlockFace.NORTH, neighbour, player);
									verwijderBlock(BlockFace.SOUTH, neighbour, player);
									verwijderBlock(BlockFace.DOWN, block, player);
									neighbour = block.getRelative(BlockFace.DOWN);
									verwijderBlock(BlockFace.NORTH, neighbour, player);
									verwijderBlock(BlockFace.SOUTH, neighbour, player);
								}
									
						}
					}
				}
			}
		}catch(NullPointerException e){
		}
	}
	//Verwijder blocks in 3x3 area
	public void verwijderBlock(BlockFace punt, Block block, Player player){
		// Each neighbour is checked against WorldGuard on its own, so only permitted blocks are
		// taken. The drop is added to the inventory, and what does not fit is dropped at the block.
		Block neighbour = block.getRelative(punt, 1);
		//WorldGuard
		Location loc = neighbour.getLocation();
		// This is not inside a try, so a NullPointerException here propagates to onBlockBreak's
		// catch and the remaining neighbours are skipped.
		RegionContainer container = WGplugin.getRegionContainer();
		RegionManager regions = container.get(loc.getWorld());
		ApplicableRegionSet set = regions.getApplicableRegions(BukkitUtil.toVector(loc));
		LocalPlayer localPlayer = WGplugin.wrapPlayer(player);
		if(set.testState(localPlayer, DefaultFlag.BLOCK_BREAK) || set.testState(localPlayer, DefaultFlag.BUILD)){
			for (ItemStack rest : player.getInventory().addItem(melt(neighbour.getType(),fortunePick)).values()) {
				// A full inventory hands AIR back too, which can't be dropped.
				if (rest.getType() != Material.AIR) {
					loc.getWorld().dropItemNaturally(loc, rest);
				}
			}
			// Changing the type directly fires no BlockBreakEvent, so neighbour blocks never roll
			// for chests.
			neighbour.getWorld().getBlockAt(loc).setType(Material.AIR);
		}
	}
	//Melt alle overbodige blocks, check
	public void checkForMelt(Player p){
		// Each material is compacted at its crafting ratio: nine items per block, except quartz at
		// four.
		PlayerInventory pI = p.getInventory();
		meltItems(pI, Material.IRON_INGOT, 9, Material.IRON_BLOCK);
		meltItems(pI, Material.GOLD_INGOT, 9, Material.GOLD_BLOCK);
		meltItems(pI, Material.DIAMOND, 9, Material.DIAMOND_BLOCK);
		meltItems(pI, Material.COAL, 9, Material.COAL_BLOCK);
		meltItems(pI, Material.QUARTZ, 4, Material.QUARTZ_BLOCK);
		meltItems(pI, Material.EMERALD, 9, Material.EMERALD_BLOCK);
		meltItems(pI, Material.REDSTONE, 9, Material.REDSTONE_BLOCK);
		// Lapis is handled as blue dye data rather than its own material, so it can't go through
		// meltItems and needs its own loop.
		Dye dye = new Dye();
		dye.setColor(DyeColor.BLUE);
		ItemStack lapis = dye.toItemStack(9);
		while (pI.containsAtLeast(lapis, 9)) {
			pI.removeItem(lapis);
			// With no room for the block, the nine lapis go back and compacting stops.
			if (!pI.addItem(new ItemStack(Material.LAPIS_BLOCK, 1)).isEmpty()) {
				pI.addItem(lapis);
				break;
			}
		}
	}
	//Melt blocks
	public void meltItems(PlayerInventory pI, Material ingot, int aantal, Material block) {
		// Each pass removes one batch and adds one block. For example, 20 iron ingots become 2
		// iron blocks with 2 ingots left.
		while (pI.containsAtLeast(new ItemStack(ingot), aantal)) {
			pI.removeItem(new ItemStack(ingot, aantal));
			// With no room for the block, the items go back and compacting stops.
			if (!pI.addItem(new ItemStack(block, 1)).isEmpty()) {
				pI.addItem(new ItemStack(ingot, aantal));
				break;
			}
		}
	}

	//Melt dag zelf
	public ItemStack melt(Material mat, int aantal) {

		// Maps an ore to the smelted or mined item; materials not listed pass through unchanged
		// and keep the full amount, so gravel with fortune 5 gives 5 gravel.
		if (mat.equals(Material.COAL_ORE)) {
			mat = Material.COAL;
		}

		if (mat.equals(Material.IRON_ORE)) {
			mat = Material.IRON_INGOT;
		}

		if (mat.equals(Material.GOLD_ORE)) {
			mat = Material.GOLD_INGOT;
		}

		if (mat.equals(Material.DIAMOND_ORE)) {
			mat = Material.DIAMOND;
		}

		if (mat.equals(Material.COBBLESTONE)) {
			mat = Material.STONE;
		}

		if (mat.equals(Material.REDSTONE_ORE)) {
			mat = Material.REDSTONE;
		}

		if (mat.equals(Material.QUARTZ_ORE)) {
			mat = Material.QUARTZ;
		}

		if (mat.equals(Material.EMERALD_ORE)) {
			mat = Material.EMERALD;
		}

		// This runs after the mapping, so cobblestone (now stone) and quartz ore (now quartz) also
		// drop only one, while coal ore gives fortunePick coal.
		if ((mat.equals(Material.ENDER_STONE)) || (mat.equals(Material.DIRT)) || (mat.equals(Material.STONE)) || (mat.equals(Material.QUARTZ))) {
			aantal = 1;
		}

		ItemStack m = new ItemStack(mat, aantal);
		// Lapis ore is replaced last by a blue dye stack of the same amount, overwriting the stack
		// built just above.
		if (mat.equals(Material.LAPIS_ORE)) {
			Dye dye = new Dye();
			dye.setColor(DyeColor.BLUE);
			m = dye.toItemStack(aantal);
		}

		return m;
	}

///////////////////////////////////////

	//////// Kisten ///////
	
	/////////////////////
	
	//Maak goede chest af
	public ItemStack setKist(ItemStack item, int nummer){
		// Changes the given item in place and also returns it. Numbers other than 1 to 3 leave
		// just the chest name, which none of OpenKisten's three names ever equals.
		ItemMeta meta = item.getItemMeta();
		String name = nChest;
		switch(nummer){
		case 1: name = ironPrefix + " " + name; break;
		case 2: name = goldenPrefix + " " + name; break;
		case 3: name = diamondPrefix + " " + name; break;
		default: break;
		}
		meta.setDisplayName(name);
		List<String> lor = new ArrayList<>();
		lor.add(loreMsg);
		meta.setLore(lor);
		item.setItemMeta(meta);
		return item;
	}
	@EventHandler(priority = EventPriority.MONITOR)
	public void onKistGrond(BlockPlaceEvent event) {
		try {
			ItemStack kist = event.getItemInHand();
			Player player = event.getPlayer();
			// Placing a recognised chest is cancelled and the player is told to open it in the
			// air; OR-ing with isCancelled keeps an earlier cancellation.
			event.setCancelled(OpenKisten(player, kist, false) || event.isCancelled());
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Drops the chests that do not fit in the inventory at the player's location.
	 */
	public void geefKist(int nummer, Player p, int amount){
		// amount can exceed a stack's limit; addItem splits it, and the overflow message is sent
		// once per leftover stack.
		ItemStack item = new ItemStack(Material.CHEST, amount);
		setKist(item, nummer);
		for (ItemStack rest : p.getInventory().addItem(item).values()) {
			// The location is cloned so the player's own location object isn't shared with the
			// drop.
			Location loc = p.getLocation().clone();
			loc.getWorld().dropItemNaturally(loc, rest);
			p.sendMessage(invFullClear);
		}
	}
	@EventHandler(priority = EventPriority.MONITOR)
	public void onKist(PlayerInteractEvent event) throws InterruptedException {
		try {
			// Only a right-click in the air opens a chest; right-clicking a block with one leads
			// to a block place, which onKistGrond cancels.
			if (event.getAction().equals(Action.RIGHT_CLICK_AIR)) {
				ItemStack kist = event.getPlayer().getItemInHand();
				Player player = event.getPlayer();
				event.setCancelled(OpenKisten(player, kist, true) || event.isCancelled());
			}
		} catch (NullPointerException e) {

		}
	}

	
	//Wat te doen bij openen
	public boolean OpenKisten(Player player, ItemStack kist, boolean inAir) {
		// The first matching kind wins, and a true return tells both event handlers to cancel the
		// event.
		ItemMeta meta = kist.getItemMeta();
		String naam = meta.getDisplayName();
		List<String> lor = meta.getLore();

		if (naam.equals(ironPrefix + " " + nChest) && lor.contains(loreMsg)) {
			if (inAir) {
				// One chest is consumed before the prize is drawn: a stack of one is removed,
				// larger stacks shrink by one.
				int amt = kist.getAmount() - 1;
				if (amt <= 0)
				player.getInventory().remove(kist);
				else
				kist.setAmount(amt);
				OpenKist(1, player);
			} else {
				player.sendMessage(onPlaceGrnd);
			}
			return true;
		}

		if (naam.equals(goldenPrefix + " " + nChest) && lor.contains(loreMsg)) {
			if (inAir) {
				int amt = kist.getAmount() - 1;
				if (amt <= 0)
				player.getInventory().remove(kist);
				else
				kist.setAmount(amt);
				OpenKist(2, player);
			} else {
				player.sendMessage(onPlaceGrnd);
			}
			return true;
		}

		if (naam.equals(diamondPrefix + " " + nChest) && lor.contains(loreMsg)) {
			if (inAir) {
				int amt = kist.getAmount() - 1;
				if (amt <= 0)
				player.getInventory().remove(kist);
				else
				kist.setAmount(amt);
				OpenKist(3, player);
			} else {
				player.sendMessage(onPlaceGrnd);
			}
			return true;
		}

		return false;
	}
	//Koppeling Kisten met prijzen
	public void OpenKist(int nummer, Player p) {
		// The chest number picks the table; the index from testLucks is used for the message, the
		// payout and, for diamond, the broadcast.
		p.sendMessage(openMsg + nChest + "...");
		if(nummer == 1) {
			int gewonnen = testLucks(Prijzen);
			p.sendMessage(wonMsg + Prijzen[gewonnen].naam);
			KrijgPrijs(Prijzen[gewonnen], p);
		}
		if(nummer == 2) {
			int gewonnen = testLucks(PrijzenGoud);
			p.sendMessage(wonMsg + PrijzenGoud[gewonnen].naam);
			KrijgPrijs(PrijzenGoud[gewonnen], p);
		}
		if(nummer == 3) {
			int gewonnen = testLucks(PrijzenDiamant);
			p.sendMessage(wonMsg + PrijzenDiamant[gewonnen].naam);
			KrijgPrijs(PrijzenDiamant[gewonnen], p);
			String message = diamondWonMsg;
			message = message.replace("{prize}",PrijzenDiamant[gewonnen].naam);
			message = message.replace("{player}",p.getName());
			getServer().broadcastMessage(message);
		}
	}
	void KrijgPrijs(prijs prize, Player p) {
		// The checks run in order: money, chests, pickaxe, then command or kit; the first that
		// matches decides the payout.
		String gew = prize.naam;
		//Geld
		if (gew.contains("$")) {
			// The "$" is dropped and every dot is removed, so "$1.000.000" becomes 1000000 and is
			// paid through the eco give command.
			String digits = gew.substring(1);
			while (digits.contains(".")) {
				digits = digits.replace(".", "");
			}
			geefGeld(p, Integer.parseInt(digits));
			return;
		}
		//Chest
		if (gew.contains(ChatColor.stripColor(nChest))) {
			if (gew.contains("Iron")) {
				try {
					geefKist(1, p, Integer.parseInt(gew.substring(0,1)));
				} catch (NumberFormatException e) {
					geefKist(1, p, 1);
				}
			}
			if (gew.contains("Golden")) {
				try {
					geefKist(2, p, Integer.parseInt(gew.substring(0,1)));
				} catch (NumberFormatException e) {
					geefKist(2, p, 1);
				}
			}
			if (gew.contains("Diamond")) {
				try {
					geefKist(3, p, Integer.parseInt(gew.substring(0,1)));
				} catch (NumberFormatException e) {
					geefKist(3, p, 1);
				}
			}
		} else if (gew.equals("Lucky Pickaxe")) {
			// Unbreaking, Efficiency and Fortune at level 1; the name and lore match what
			// onBlockBreak checks for the pickaxe.
			Enchantment[] lijst = new Enchantment[] { Enchantment.DURABILITY, Enchantment.DIG_SPEED, Enchantment.LOOT_BONUS_BLOCKS };
			int[] levels = { 1, 1, 1 };
			geefItem(p, Material.DIAMOND_PICKAXE, 1, naamOPpickaxe, loreOPpickaxe, lijst, levels);
		} else {
			// {player} and {prize} are substituted and the command runs as the console. Otherwise
			// the prize name is taken as a kit name, so "SenatorPick" runs "kit SenatorPick
			// <player>".
			if (!prize.command.equals("leeg")) {
				String command = prize.command.replace("{player}",p.getName());
				command = command.replace("{prize}", prize.naam);
				getServer().dispatchCommand(getServer().getConsoleSender(), command);
			} else {
				geefKit(p, gew);
			}
		}
	}
	//Geeft item met custom naam
	public void geefItem(Player p, Material type, int Hoeveelheid, String naam, String loor, Enchantment[] entchant, int[] level) {
		// entchant and level are parallel arrays; addEnchantment rejects levels or enchantments
		// that don't fit the item type.
		ItemStack item = new ItemStack(type, Hoeveelheid);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(naam);
		List<String> lor = new ArrayList<>();
		lor.add(loor);
		meta.setLore(lor);
		item.setItemMeta(meta);
		for (int i = 0; i < entchant.length; i++) {
			item.addEnchantment(entchant[i], level[i]);
		}
		for (ItemStack rest : p.getInventory().addItem(item).values()) {
			p.getLocation().getWorld().dropItemNaturally(p.getLocation(), rest);
		}
	}
	//Geeft Kit met /Kit plugin
	public void geefKit(Player p, String Kit) {
		// Runs as the console, so it depends on a kit command from another plugin accepting a kit
		// name and a player name.
		getServer().dispatchCommand(getServer().getConsoleSender(), "kit " + Kit + " " + p.getName());
	}
	//Geef geld met Essentials
	public void geefGeld(Player p, int amount) {
		// Console command in Essentials' eco syntax, with the amount in whole units.
		getServer().dispatchCommand(getServer().getConsoleSender(), "eco give " + p.getName() + " " + amount);
	}
	
	public void geefXp(Player p, int amount) {
		getServer().dispatchCommand(getServer().getConsoleSender(), "xp " + amount + " " + p.getName());
	}

	/**
	 * The "L" suffix asks the xp command for levels rather than points.
	 */
	public void geefXpL(Player p, int amount) {
		getServer().dispatchCommand(getServer().getConsoleSender(), "xp " + amount + "L " + p.getName());
	}
	
	/////////////////////////////////
	/////////// Commands ///////////
	////////////////////////////////
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console-only /Chest <player> <amount> <type>; for example, "chest Steve 3 2" gives three
		// golden chests.
		if (cmd.getName().equalsIgnoreCase("Chest")) {
			if (!(sender instanceof Player)) {
				if (args.length < 3) {
					return false;
				}
				Player p = Bukkit.getPlayerExact(args[0]);
				int amount = 0;
				int kist = 0;
				try {
					amount = Integer.parseInt(args[1]);
					kist = Integer.parseInt(args[2]);
				} catch (NumberFormatException e) {
					sender.sendMessage("De hoeveelheid die je ingevult hebt is geen getal.");
					return false;
				}
				// A missing player and a non-positive amount or type all get the same
				// player-not-found message.
				if ((p != null) && (amount > 0) && (kist > 0)) {
					geefKist(kist, p, amount);
					return true;
				}
				sender.sendMessage("De speler is niet gevonden.");
				return false;
			}
			sender.sendMessage("This command can only be run in the console.");
			
			return false;
		}
		if(cmd.getName().equalsIgnoreCase("RewardPlug"))
		{
			// Players need the admin permission; the console skips that check but otherwise takes
			// the same options.
			if (sender instanceof Player) {
				Player p = Bukkit.getPlayerExact(sender.getName());
				if(!p.hasPermission("RewardPlug.admin")){
					sender.sendMessage("This command can only be run by staff.");
					return false;
				}
				try {
					// A missing argument throws here and is reported as wrong usage; an unknown
					// option does nothing and still returns true.
					String optie = args[0];
					if(optie.equals("reload"))
					{
						reload(false);
						sender.sendMessage("RewardPlug has been reloaded!");
					}
					if(optie.equals("info"))
					{
						sender.sendMessage("You can use the following commands: /Chest /RewardPlug");
					}
				} catch (Exception e) {
					sender.sendMessage("Wrong usage.");
					return false;
				}
			}else{
				try {
					String optie = args[0];
					if(optie.equals("reload"))
					{
						reload(false);
						sender.sendMessage("RewardPlug has been reloaded!");
					}
					if(optie.equals("info"))
					{
						sender.sendMessage("You can use the following commands: /Chest /RewardPlug");
					}
				} catch (Exception e) {
					sender.sendMessage("Wrong usage.");
					return false;
				}
			}
			return true;
		}

		return false;
	}

	//////////////////////////////////
	//////// Random Module ////////
	/////////////////////////////////
	
	public boolean testLuck(int Kans) {
		Random Gen = new Random();
		// Zero is handled first because Random.nextInt rejects a bound of 0; it also serves as the
		// way to disable a chest.
		if (Kans == 0) {
			return false;
		}
		int getal = Gen.nextInt(Kans);

		// The chance of winning is 100/Kans, so any Kans of 100 or less always wins.
		if (getal < 100) {
			return true;
		}
		return false;
	}

	public int testLucks(prijs[] kansen) {
		Random Gen = new Random();
		int grootste = 0;
		int som = 0;
		int lengte = kansen.length;
		int[] stuk = new int[lengte];
		lengte--;
		// Relies on the ascending sort from maakGoed, so the last entry has the largest kans and
		// every share is at least 1.
		grootste = kansen[lengte].kans;
		for (int i = 0; i <= lengte; i++) {
			stuk[i] = (grootste / kansen[i].kans);
		}
		for (int i = 0; i <= lengte; i++) {
			som += stuk[i];
		}
		int getal = Gen.nextInt(som);
		int gewonnen = 0;
		int somtest = som;
		for (int i = 0; i <= lengte; i++) {
			// Entries take slices from the top of the range down. In the default iron table the
			// shares are 200,50,50,25,20,16,11,10,7,5,1 with sum 395, so entry 0 wins for a roll
			// of 195 to 394 and the rarest only for 0.
			if (getal >= somtest - stuk[i]) {
				gewonnen = i;
				break;
			}
			somtest -= stuk[i];
		}
		return gewonnen;
	}
	
	public prijs[] maakGoed(prijs[] input)
	{
		// Bubble sort, ascending by kans. It swaps the name, chance and command between the
		// existing objects rather than the references, and the strict comparison keeps equal
		// chances in their original order.
		int temp=0;
		String tmp = "";
		String tmp1 = "";
		for(int i=0;i<input.length;i++){
			for(int j=0;j<input.length-1;j++){
				if (input[j + 1].kans < input[j].kans)
				{
					temp = input[j + 1].kans;
					input[j + 1].kans = input[j].kans;
					input[j].kans = temp;
					tmp = input[j + 1].naam;
					input[j + 1].naam = input[j].naam;
					input[j].naam = tmp;
					tmp1 = input[j + 1].command;
					input[j + 1].command = input[j].command;
					input[j].command = tmp1;	
				}
			}
		}
		return input;
	}

}
