// Stand-in for Forge (not served here): base of all events.
package net.minecraftforge.eventbus.api;

public class Event {
}
