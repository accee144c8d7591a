/*
 * Runs the RewardPlug plugin inside the console Server and checks what it leaves behind. Before
 * each test a new Server is rooted in an empty temporary folder, the plugin is loaded from the
 * compiled classes, and Steve joins world "world" at 0.5, 64, 0.5 facing yaw 0 and pitch 0. Tests
 * then feed console lines through run and assert on exact log lines, Steve's inventory slots,
 * block types, the world's drop list or the plugin's public fields. A test that needs its own
 * chances or prizes calls config before acting, since that rewrite and reload replaces the
 * defaults written at start.
 */
package com.dormenix.rewardplug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Dye;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

/** Drives the plugin through the stand-in's console, as README's start line does. */
public class RewardPlugTest {
	/**
	 * JUnit gives each test a new empty folder, so every test begins with no config.yml and the
	 * plugin writes its defaults afresh.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Server server;
	RewardPlug plugin;
	File config;

	@Before
	public void start() throws Exception {
		// The Server constructor also points Bukkit's static accessors at this server, so the
		// plugin's Bukkit calls reach the one made here.
		server = new Server(folder.getRoot());
		// The path is relative to the working directory, so the tests must run from the project
		// root after the main classes are compiled.
		server.loadPlugin(new File("target/classes"));
		plugin = (RewardPlug) server.getPluginManager().getPlugin("RewardPlug");
		// loadPlugin hands the plugin the server folder's plugins directory, and config.yml is
		// expected in the RewardPlug folder below it.
		config = new File(folder.getRoot(), "plugins/RewardPlug/config.yml");
		// Every helper below reads or acts on Steve, so he must join before anything else.
		run("join Steve");
	}

	/**
	 * Server.run echoes each line as "> line" and prints any exception instead of throwing it, so
	 * a failing line never fails a test by itself; only the later assertions catch it.
	 */
	void run(String... lines) {
		for (String line : lines) {
			server.run(line);
		}
	}

	/** Replaces config.yml and reloads; chances missing from it are 0, so never. */
	void config(String yaml) throws Exception {
		Files.write(config.toPath(), yaml.getBytes(StandardCharsets.UTF_8));
		// Sent from the console, so the staff check that refuses a plain player does not apply.
		run("RewardPlug reload");
	}

	/** A prize list: "NAME" or "NAME=COMMAND=CHANCE". */
	static String list(String kist, String... prizes) {
		// Builds one chest section indented to sit under a "Prizes:" line; prizes are numbered
		// Prize1, Prize2 and on without gaps, which matters because a gap ends the list.
		String yaml = "  " + kist + ":\n";
		for (int i = 0; i < prizes.length; i++) {
			// Appending "=leeg=" and the position fills in what a bare name lacks: "A" as first
			// prize splits into A, leeg, 1, while "B=say b=20" as second becomes B=say b=20=leeg=2
			// and keeps B, say b, 20, the tail being ignored.
			String[] p = (prizes[i] + "=leeg=" + (i + 1)).split("=");
			yaml += "    Prize" + (i + 1) + ": {name: '" + p[0] + "', command: '" + p[1] + "', chance: " + p[2] + "}\n";
		}
		return yaml;
	}

	/**
	 * List.contains compares whole lines, so the text must equal a printed line exactly, not just
	 * a part of it.
	 */
	boolean logged(String text) {
		return server.log.contains(text);
	}

	PlayerInventory inv() {
		return server.getPlayerExact("Steve").getInventory();
	}

	/**
	 * An empty slot gives null from getItem, as the assertNull checks rely on, so calling this on
	 * one throws.
	 */
	String name(int slot) {
		return inv().getItem(slot).getItemMeta().getDisplayName();
	}

	/**
	 * Unset blocks read as STONE below y 64 and AIR from 64 up, which is why tests break at y 60
	 * or lower to hit stone and place at y 70 into air.
	 */
	Material type(int x, int y, int z) {
		return server.getWorld("world").getTypeAt(x, y, z);
	}

	/**
	 * A dirt stack with a display name but no crate name or lore, used to check that the handlers
	 * leave other named items alone.
	 */
	static ItemStack renamedDirt() {
		ItemStack dirt = new ItemStack(Material.DIRT);
		ItemMeta meta = dirt.getItemMeta();
		meta.setDisplayName("Dirt");
		dirt.setItemMeta(meta);
		return dirt;
	}

	/** Calls an event that another plugin has cancelled already; true when it stays cancelled. */
	boolean staysCancelled(Event event) {
		// Pre-cancelling mimics an earlier plugin; a true result means the plugin's handler did
		// not set the event back to uncancelled.
		event.setCancelled(true);
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	/**
	 * One IronChest prize, the Lucky Pickaxe at chance 1; opening the single crate leaves the
	 * pickaxe in slot 0.
	 */
	void pickaxe() throws Exception {
		config("Prizes:\n" + list("IronChest", "Lucky Pickaxe"));
		run("Chest Steve 1 1", "click Steve");
	}

	// What the plugin does, one test each

	@Test
	public void firstStartWritesDefaultsLaterStartsReadThemAndStopIsLogged() throws Exception {
		// SnakeYAML keeps key order when loading, so the toString check below also proves name,
		// chance and command are written in that order.
		Map<String, Map<String, Object>> yaml = new Yaml().load(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
		assertEquals(50000, yaml.get("Chance_at").get("iron"));
		assertEquals(5, ((Map<?, ?>) yaml.get("LuckyPickaxe")).get("fortune"));
		assertEquals("&9Chest", yaml.get("Texts").get("NameOfChest"));
		Map<?, ?> iron = (Map<?, ?>) yaml.get("Prizes").get("IronChest");
		assertEquals("{name=$10.000, chance=5, command=leeg}", iron.get("Prize1").toString());
		assertEquals("say &6{player} has won the {prize} prize!", ((Map<?, ?>) iron.get("Prize11")).get("command"));
		assertTrue(logged("[RewardPlug] Number of IronChest prizes = 11"));
		assertTrue(logged("[RewardPlug] Number of GoldenChest prizes = 10"));

		// Edits the written default and starts a second Server on the same folder; its log is new,
		// so the next check sees only the second start, and the edited text must arrive with &2
		// translated.
		Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8).replace("'&2Opening '", "'&2Open '").getBytes(StandardCharsets.UTF_8));
		start();
		assertFalse(logged("[RewardPlug] First time use..."));
		assertEquals("\u00a72Open ", plugin.openMsg);
		// stop disables the plugins, which is where the shutdown line is expected.
		run("stop");
		assertTrue(logged("[RewardPlug] RewardPlug is off!"));
	}

	@Test
	public void breakingABlockDropsTheCratesWhoseChanceHits() throws Exception {
		// Only these three chances are set; the test expects an iron crate (100) and a diamond
		// crate (1) but never gold (0), filling slots 0 and 1 and leaving slot 2 empty.
		config("Chance_at: {iron: 100, gold: 0, diamond: 1}");
		run("break Steve 0 60 0");
		assertEquals(plugin.ironPrefix + " " + plugin.nChest, name(0));
		assertEquals(Arrays.asList(plugin.loreMsg), inv().getItem(0).getItemMeta().getLore());
		assertEquals(plugin.diamondPrefix + " " + plugin.nChest, name(1));
		assertNull(inv().getItem(2));
		// Only the iron crate's message is checked, with {chest} replaced by its full name, prefix
		// and chest name joined by a space.
		assertTrue(logged("[to Steve] " + plugin.stukjeTekst.replace("{chest}", plugin.ironPrefix + " " + plugin.nChest)));
		assertTrue(logged(plugin.tekstServer.replace("{player}", "Steve")));
	}

	@Test
	public void luckyPickaxeClearsThe3x3FacingThePlayerIntoTheInventory() throws Exception {
		pickaxe();
		ItemStack pick = inv().getItem(0);
		assertEquals(Material.DIAMOND_PICKAXE, pick.getType());
		assertEquals("\u00a71\u00a7kHH\u00a74\u00a7lOP\u00a76\u00a7lPickaxe\u00a71\u00a7kHH", name(0));
		assertEquals(Arrays.asList("\u00a7c\u00a7lBAM!"), pick.getItemMeta().getLore());
		assertTrue(pick.toString().endsWith("enchantments {DURABILITY=1, DIG_SPEED=1, LOOT_BONUS_BLOCKS=1}"));
		// Steve faces yaw 0 and pitch 0, so the cleared plane is x -1 to 1 and y 59 to 61 at z 0,
		// one block deep: 8 stone plus the iron ore set here, 9 blocks in all.
		run("set world 1 59 0 IRON_ORE", "break Steve 0 60 0");
		for (int[] p : new int[][] { { -1, 59 }, { 0, 59 }, { 1, 59 }, { -1, 60 }, { 0, 60 }, { 1, 60 }, { -1, 61 }, { 0, 61 }, { 1, 61 } }) {
			assertEquals(Material.AIR, type(p[0], p[1], 0));
		}
		assertEquals(Material.STONE, type(0, 60, 1));
		// Each stone counts once and the one ore gives 5 ingots, stacked after the pickaxe in
		// slots 1 and 2.
		assertEquals(new ItemStack(Material.STONE, 8), inv().getItem(1));
		assertEquals(new ItemStack(Material.IRON_INGOT, 5), inv().getItem(2));

		// Slot 2 grows to 20 ingots and slots 3 to 35 take full dirt stacks, so only existing
		// stacks still have room.
		inv().addItem(new ItemStack(Material.IRON_INGOT, 15));
		for (int i = 3; i < 36; i++) {
			inv().setItem(i, new ItemStack(Material.DIRT, 64));
		}
		// The 8 stone around the gold ore fit onto slot 1; the test expects the 20 ingots left
		// uncompacted and the 5 gold ingots, which fit nowhere, to be the world's only drop.
		run("set world 0 50 0 GOLD_ORE", "break Steve 0 50 0");
		assertEquals(new ItemStack(Material.IRON_INGOT, 20), inv().getItem(2));
		assertEquals(Arrays.asList(new ItemStack(Material.GOLD_INGOT, 5)), server.getWorld("world").drops);
	}

	@Test
	public void placingACrateIsCancelled() {
		// The console's place sets the block and takes one item only when the event is not
		// cancelled, so y 70 staying air and the crate staying at 1 both show the plugin cancelled
		// it.
		run("Chest Steve 1 1", "place Steve 0 70 0");
		assertTrue(logged("[to Steve] " + plugin.onPlaceGrnd));
		assertEquals(Material.AIR, type(0, 70, 0));
		assertEquals(1, inv().getItem(0).getAmount());
		assertTrue(staysCancelled(new BlockPlaceEvent(renamedDirt(), server.getPlayerExact("Steve"))));
	}

	@Test
	public void openingACrateUsesOneAndGivesItsPrize() throws Exception {
		// One prize named "$10.000" at chance 1, which the test expects to become the console
		// command eco give Steve 10000; no plugin handles it, so it is logged as unhandled.
		config("Prizes:\n" + list("IronChest", "$10.000"));
		// Two crates given and one opened, so one is left.
		run("Chest Steve 2 1", "click Steve");
		assertEquals(1, inv().getItem(0).getAmount());
		assertTrue(logged("[to Steve] " + plugin.wonMsg + "$10.000"));
		assertTrue(logged("Unhandled console command: eco give Steve 10000"));
		// With a renamed non-crate item in hand, a right click already cancelled must stay
		// cancelled.
		inv().setItem(1, renamedDirt());
		run("hold Steve 1");
		assertTrue(staysCancelled(new PlayerInteractEvent(server.getPlayerExact("Steve"), Action.RIGHT_CLICK_AIR)));
	}

	@Test
	public void chestCommandGivesCratesFromTheConsoleOnly() {
		// Chest takes player, amount, then crate type (2 golden, 1 iron). Only the first line
		// gives items: "x" is no number, Bob never joined, and a player may not run it, which slot
		// 1 staying empty confirms.
		run("Chest Steve 3 2", "Chest Steve x 1", "Chest Bob 1 1", "as Steve Chest Steve 1 1");
		assertEquals(3, inv().getItem(0).getAmount());
		assertEquals(plugin.goldenPrefix + " " + plugin.nChest, name(0));
		assertNull(inv().getItem(1));
		assertTrue(logged("De hoeveelheid die je ingevult hebt is geen getal."));
		assertTrue(logged("De speler is niet gevonden."));
		assertTrue(logged("[to Steve] This command can only be run in the console."));
	}

	@Test
	public void oneReloadAppliesAnEditedConfig() throws Exception {
		config("Texts: {openMsg: 'A '}");
		assertEquals("A ", plugin.openMsg);
		assertTrue(logged("RewardPlug has been reloaded!"));
		// Written without a reload, so the value changes only through Steve's command; op is
		// needed because the command is for staff.
		Files.write(config.toPath(), "Texts: {openMsg: 'B '}".getBytes(StandardCharsets.UTF_8));
		run("op Steve", "as Steve RewardPlug reload");
		assertEquals("B ", plugin.openMsg);
		assertTrue(logged("[to Steve] RewardPlug has been reloaded!"));
	}

	// Config

	@Test
	public void aGapInThePrizeNumberingEndsTheList() throws Exception {
		// Prize3 is never read because Prize2 is missing, so the count stops at 1.
		config("Prizes:\n  IronChest:\n    Prize1: {name: A, chance: 1, command: leeg}\n    Prize3: {name: B, chance: 1, command: leeg}");
		assertTrue(logged("[RewardPlug] Number of IronChest prizes = 1"));
	}

	@Test
	public void sortingKeepsNameChanceAndCommandTogether() throws Exception {
		// B comes first with chance 20 and A second with 10; after loading, Prijzen must be in
		// rising chance, each name and command moved with its chance.
		config("Prizes:\n" + list("IronChest", "B=say b=20", "A=leeg=10"));
		assertEquals("A 10 leeg", plugin.Prijzen[0].naam + " " + plugin.Prijzen[0].kans + " " + plugin.Prijzen[0].command);
		assertEquals("B 20 say b", plugin.Prijzen[1].naam + " " + plugin.Prijzen[1].kans + " " + plugin.Prijzen[1].command);
	}

	// Crates

	@Test
	public void noCratesInPlotworldNorWhereTheRegionDeniesBuildAndBreak() throws Exception {
		// Iron at chance 1 alone, so any crate that appears is an iron one.
		config("Chance_at: {iron: 1}");
		// Alex in plotworld, and Steve inside a region denying both build and block-break, must
		// both get nothing.
		run("join Alex plotworld", "break Alex 0 60 0", "region world r 0 60 0 0 60 0 build=deny block-break=deny", "break Steve 0 60 0");
		assertNull(server.getPlayerExact("Alex").getInventory().getItem(0));
		assertNull(inv().getItem(0));
		// With build denied but block-break allowed, the test expects a crate.
		run("region world s 1 60 0 1 60 0 build=deny block-break=allow", "break Steve 1 60 0");
		assertEquals(1, inv().getItem(0).getAmount());
	}

	@Test
	public void aFullInventoryDropsTheCrate() throws Exception {
		config("Chance_at: {iron: 1}");
		// 36 full dirt stacks leave no room, so the crate must go to the world's drops instead.
		for (int i = 0; i < 36; i++) {
			inv().addItem(new ItemStack(Material.DIRT, 64));
		}
		run("break Steve 0 60 0");
		assertEquals(1, server.getWorld("world").drops.size());
		assertEquals(Material.CHEST, server.getWorld("world").drops.get(0).getType());
		assertTrue(logged("[to Steve] " + plugin.invFullClear));
	}

	// Lucky Pickaxe

	@Test
	public void thePlaneFollowsYawAndPitchAndSkipsRegionsThePlayerMayNotBuildIn() throws Exception {
		pickaxe();
		// At yaw -135 the test expects the plane to run along z at x 0, so (0,21,1) is cleared and
		// (1,20,0) is not, while (0,20,-1) stays because it lies in a region where Steve, not a
		// member, may not build.
		run("look Steve -135 0", "region world r 0 20 -1 0 20 -1 Alex", "break Steve 0 20 0");
		assertEquals(Material.AIR, type(0, 21, 1));
		assertEquals(Material.STONE, type(0, 20, -1));
		assertEquals(Material.STONE, type(1, 20, 0));
		// Pitch 85 looks almost straight down, so the plane lies flat at y 40: its corners
		// (1,40,1) and (-1,40,-1) are cleared, the block above is not.
		run("look Steve 0 85", "break Steve 0 40 0");
		assertEquals(Material.AIR, type(1, 40, 1));
		assertEquals(Material.AIR, type(-1, 40, -1));
		assertEquals(Material.STONE, type(0, 41, 0));
	}

	@Test
	public void meltMapsOresAndCapsStoneLikeBlocksAt1() {
		// melt takes a block type and a count: ores give that many of their drop, while
		// cobblestone, quartz ore and dirt give one.
		assertEquals(new ItemStack(Material.DIAMOND, 5), plugin.melt(Material.DIAMOND_ORE, 5));
		assertEquals(new ItemStack(Material.COAL, 5), plugin.melt(Material.COAL_ORE, 5));
		assertEquals(new ItemStack(Material.STONE, 1), plugin.melt(Material.COBBLESTONE, 5));
		assertEquals(new ItemStack(Material.QUARTZ, 1), plugin.melt(Material.QUARTZ_ORE, 5));
		assertEquals(new ItemStack(Material.DIRT, 1), plugin.melt(Material.DIRT, 5));
		// Lapis ore gives INK_SACK with data 4, the value DyeColor.BLUE carries.
		assertEquals(new ItemStack(Material.INK_SACK, 5, (short) 4), plugin.melt(Material.LAPIS_ORE, 5));
	}

	@Test
	public void ingotsAreCompactedIntoBlocksBeforeMining() throws Exception {
		pickaxe();
		Dye lapis = new Dye();
		lapis.setColor(DyeColor.BLUE);
		inv().addItem(new ItemStack(Material.IRON_INGOT, 20), new ItemStack(Material.QUARTZ, 8), lapis.toItemStack(9));
		// y 80 is air, so the break mines nothing and only the compaction shows: 20 ingots give 2
		// iron blocks and 2 ingots left, 8 quartz give 2 blocks with none left, 9 lapis give 1
		// block.
		run("break Steve 0 80 0");
		assertEquals(new ItemStack(Material.IRON_INGOT, 2), inv().getItem(1));
		assertNull(inv().getItem(3));
		assertEquals(new ItemStack(Material.IRON_BLOCK, 2), inv().getItem(4));
		assertEquals(new ItemStack(Material.QUARTZ_BLOCK, 2), inv().getItem(5));
		assertEquals(new ItemStack(Material.LAPIS_BLOCK, 1), inv().getItem(2));
	}

	// Prizes

	@Test
	public void chestPrizesGiveCratesCommandsRunAndDiamondWinsAreBroadcast() throws Exception {
		// Each chest gets one prize at chance 1: iron gives 5 iron crates, golden a diamond crate,
		// diamond runs a command with {player} and {prize}.
		config("Prizes:\n" + list("IronChest", "5x Iron Chest") + list("GoldenChest", "Diamond Chest")
				+ list("DiamondChest", "Random=say {player} won {prize}=1"));
		// The golden crate is used up and slot 0 then holds a single diamond crate.
		run("Chest Steve 1 2", "click Steve");
		assertEquals(plugin.diamondPrefix + " " + plugin.nChest, name(0));
		assertEquals(1, inv().getItem(0).getAmount());
		run("click Steve");
		// The command runs on the console with both placeholders filled, and the diamond win is
		// broadcast as well.
		assertTrue(logged("Unhandled console command: say Steve won Random"));
		assertTrue(logged(plugin.diamondWonMsg.replace("{prize}", "Random").replace("{player}", "Steve")));
		run("Chest Steve 1 1", "click Steve");
		assertEquals(plugin.ironPrefix + " " + plugin.nChest, name(0));
		assertEquals(5, inv().getItem(0).getAmount());
		// Crate prizes and command prizes must never run a kit, unlike the plain name with command
		// leeg in the next test.
		for (String line : server.log) {
			assertFalse(line, line.contains("kit"));
		}
	}

	@Test
	public void otherPrizesRunAKitAndXpIsGivenByCommand() throws Exception {
		config("Prizes:\n" + list("IronChest", "SenatorPick"));
		run("Chest Steve 1 1", "click Steve");
		// The test expects the SenatorPick prize, whose command is leeg, to run a kit of that name
		// for Steve.
		assertTrue(logged("Unhandled console command: kit SenatorPick Steve"));
		Player steve = server.getPlayerExact("Steve");
		// Called directly; geefXpL adds L to the amount in the console xp command.
		plugin.geefXp(steve, 30);
		plugin.geefXpL(steve, 3);
		assertTrue(logged("Unhandled console command: xp 30 Steve"));
		assertTrue(logged("Unhandled console command: xp 3L Steve"));
	}

	// Commands

	@Test
	public void rewardPlugCommandNeedsStaffAndAnArgument() {
		// Steve is no op here, so he is refused; the console lines without an argument and with
		// info must between them print the usage error and the command list.
		run("as Steve RewardPlug info", "RewardPlug", "RewardPlug info");
		assertTrue(logged("[to Steve] This command can only be run by staff."));
		assertTrue(logged("Wrong usage."));
		assertTrue(logged("You can use the following commands: /Chest /RewardPlug"));
	}
}
