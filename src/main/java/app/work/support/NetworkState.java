/*
 * Immutable four-flag value: equals and hashCode both cover every flag, and toString lists them.
 */
package app.work.support;

/**
 * Represents a snapshot of the network state.
 */
public final class NetworkState
{
	public final boolean isConnected;

	public final boolean isValidated;

	/** Indicates that this network is metered. */
	public final boolean isMetered;

	/** Indicates that this network is not roaming. */
	public final boolean isNotRoaming;
	
	public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming)
	{
		this.isConnected = isConnected;
		this.isValidated = isValidated;
		this.isMetered = isMetered;
		this.isNotRoaming = isNotRoaming;
	}
	
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (!(o instanceof NetworkState))
			return false;
		
		NetworkState that = (NetworkState) o;
		
		if (isConnected != that.isConnected)
			return false;
		if (isValidated != that.isValidated)
			return false;
		if (isMetered != that.isMetered)
			return false;
		return isNotRoaming == that.isNotRoaming;
	}
	
	@Override
	public int hashCode()
	{
		// Uses Boolean.hashCode's 1231 for true and 1237 for false; with all four flags true the
		// result is 37895104.
		int result = (isConnected ? 1231 : 1237);
		result = 31 * result + (isValidated ? 1231 : 1237);
		result = 31 * result + (isMetered ? 1231 : 1237);
		result = 31 * result + (isNotRoaming ? 1231 : 1237);
		return result;
	}
	
	@Override
	public String toString()
	{
		return "NetworkState(" +
				"isConnected=" + isConnected +
				", isValidated=" + isValidated +
				", isMetered=" + isMetered +
				", isNotRoaming=" + isNotRoaming +
				')';
	}
}
