/*
 * Holds one prize as public mutable fields; the two-argument constructor chains to the full one
 * with command "leeg".
 */
package com.dormenix.rewardplug;

//Prijs in een kist: naam, kans en command ("leeg" is geen command)
public class prijs {
	public String naam;
	public int kans;
	public String command;

	public prijs(String naam, int kans){
		this(naam, kans, "leeg");
	}

	public prijs(String naam, int kans, String command){
		this.naam = naam;
		this.kans = kans;
		this.command = command;
	}
}
