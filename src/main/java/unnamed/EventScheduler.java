/*
 * Decides by a random roll whether to schedule a delayed CleanupTask on a new Timer, with the odds
 * set by a hook name and a value. A stored Callback handler is kept for package code to read
 * through getHandler, and cancelEvents stops the current timer.
 */
package unnamed;

import java.util.Timer;

public final class EventScheduler {
	private static Timer timer;
	private static Callback handler;

	public static void setHandler(Callback handler) {
		EventScheduler.handler = handler;
	}

	public static void scheduleEvent(String name, int value) {
		String hookName;
		int threshold = 49 + ((hookName = name).equals("Bait Holder")?35:
			(hookName.equals("Wide Gap")?40:
				(hookName.equals("Worm X Strong")?43:
					(hookName.equals("Takara 2002")?46:
						(hookName.equals("Takara 2007")?50:
							(hookName.equals("Fider")?43:
								(hookName.equals("Fider 2")?46:
									(hookName.equals("Fider 3")?50:0))))))));
		value /= 1000;
		// Example: "Wide Gap" gives 49 + 40 = 89, and a value of 45000 becomes 45, which subtracts
		// 5 and leaves 84, so only a roll of 84 or more schedules the task.
		threshold = threshold - (value <= 0?2:
			(value > 0 & value < 10?3:
				(value >= 10 & value < 30?4:
					(value >= 30 & value < 80?5:
						(value >= 80 & value < 150?6:
							(value >= 150?10:0))))));
		int roll = RandomUtil.nextInt(100) + 1;
		System.out.println(roll);
		System.out.println(threshold);
		if(roll < threshold)
		{
			return;
		}
		timer = new Timer();
		// With nextInt(70) returning 20, the delay is (20 + 30) * 100 = 5000 ms.
		int delay = (RandomUtil.nextInt(70) + 30) * 100;

		timer.schedule(new CleanupTask(), delay);
	}

	public static void cancelEvents() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

	}

	static Callback getHandler() {
		return handler;
	}

	static {
		timer = new Timer();
		handler = new EmptyTaskA();
	}
}
