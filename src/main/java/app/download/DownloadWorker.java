/*
 * A background-priority thread that takes download tasks one at a time from a shared priority
 * queue and runs each one on itself. quit sets a flag, interrupts the thread and empties the
 * queue. An interrupt that arrives without that flag is ignored, and the loop waits again.
 */
package app.download;

import android.os.Process;

import java.util.concurrent.PriorityBlockingQueue;

// 다운로드 처리 스레드
public final class DownloadWorker extends Thread {
	public final PriorityBlockingQueue queue;
	public boolean quitting;
	// * 생성자
	public DownloadWorker( PriorityBlockingQueue<DownloadTask> queue )
	{
		super();

		this.queue = queue;
	}

	public final void quit( )
	{
		quitting = true;
		interrupt();

		if( ( null != queue ) && ! queue.isEmpty() )
		{
			queue.clear();
		}
	}

	// * 스레드 실행
	@Override
	public void run( )
	{
		Process.setThreadPriority( Process.THREAD_PRIORITY_BACKGROUND );

		while( true )
		{
			try
			{
				DownloadTask task;

				if( null != queue )
				{
					task = (DownloadTask)queue.take();
				}
				else
				{
					task = null;
				}

				if( null != task )
				{
					// * 다운로드
					task.run();
				}
			}
			catch( InterruptedException exception )
			{
				if( ! quitting )
				{
					continue;
				}

				// Restores the interrupt flag, which catching the exception cleared, before the
				// thread ends.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
