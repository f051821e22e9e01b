// Stand-in for Forge (stubs/): base class of all events; not Forge's code.
package net.minecraftforge.eventbus.api;

public class Event {
}
