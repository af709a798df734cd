package com.welmeto;

final class ResetCarIconTask implements Runnable
{
	final smap map;
	
	ResetCarIconTask(smap map)
	{
		this.map = map;
	}
	
	@Override
	public final void run()
	{
		// The car alert counter goes back to 0 before the car icon is restored and redrawn.
		map.app.session.counter = 0;
		map.carStatusView.setBackgroundResource(R.drawable.kyo_car_b);
		map.carStatusView.invalidate();
		smap.clearNavActive(map);
	}
}
