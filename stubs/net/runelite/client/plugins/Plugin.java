// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;

// A plug-in is a Guice module: the client installs it in the child injector it creates it with.
public abstract class Plugin implements Module
{
	@com.google.inject.Inject
	protected Injector injector;

	@Override
	public void configure(Binder binder)
	{
	}

	/**
	 * In RuneLite, startUp and shutDown are protected and throw Exception.
	 */
	public void startUp()
	{
	}

	public void shutDown()
	{
	}
}
