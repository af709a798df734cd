package com.welmeto;

final class StatusResetTask implements Runnable {
	final smap map;
	
	StatusResetTask(smap map)
	{
		this.map = map;
	}
	
	@Override
	public final void run() {
		if (map.navState.routeDirty) {
			map.navState.rebuildRoute();
			map.navState.routeDirty = false;
			map.navState.resetPending = false;
		} else {
			if (map.navState.resetPending)	{
				map.navState.rebuildRoute();
				map.navState.resetPending = false;
			}
		}
		map.navState.resetPending = false;
	}
}
