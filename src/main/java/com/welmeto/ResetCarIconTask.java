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
		// The route index goes back to 0 before the car icon is restored and redrawn.
		map.navState.route.index = 0;
		map.carIcon.setBackgroundResource(R.drawable.kyo_car_b);
		map.carIcon.invalidate();
		smap.redrawCar(map);
	}
}
