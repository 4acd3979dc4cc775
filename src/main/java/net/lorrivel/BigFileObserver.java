package net.lorrivel;

import android.os.FileObserver;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * {@link FileObserver} based on FileObserver, in order to observer all files.
 * We will create a list of {@link DirectoryObserver} that use the
 * {@link FileObserver#startWatching()} of every DirectoryObserver.
 */
public class BigFileObserver extends FileObserver
{

  /**
   * Events observed by default: files closed after writing, moves,
   * creation and deletion of directories and files.
   */
  public static int DEFAULT_MASK = FileObserver.CLOSE_WRITE |
      FileObserver.MOVED_FROM |
      FileObserver.MOVED_TO |
      FileObserver.CREATE |
      FileObserver.DELETE |
      FileObserver.DELETE_SELF |
      FileObserver.MOVE_SELF;

  /**
   * Callback for events the observer reports; the codes are listed below.
   */
  public interface Listener
  {
    /**
     * @param file          The file that cause the event.
     * @param path          The file path.
     * @param event         1 created, 2 deleted, 3 closed after writing, 4 moved in, 5 moved out.
     */
    void onFileEvent(File file, String path, int event);
  }

  String path;
  int mask;
  /**
   * One DirectoryObserver per directory, since a FileObserver only watches a single directory.
   */
  List watchers;
  private Listener listener;


  public BigFileObserver(String path, int mask) {
		
		super(path, mask);
		this.path = path;
		this.mask = mask;
	}


  public void setListener(Listener listener) {
		
		this.listener = listener;
	}


  /**
   * @brief Start observe the path and all path under it
   */
  @Override
  public synchronized void startWatching() {
		
		if(watchers == null) {
      long totalMemory = MemoryUtil.getTotalMemory();
			long maxObservers = ( 5 * totalMemory) / 1024 / 1024;

      Logger.debugAll(new Object[]{"BigFileObserver", "total memory(KB):" + (totalMemory / 1024) + " maxObserver:" + maxObservers});
			watchers = new ArrayList();
			
			LinkedList paths = new LinkedList();
			paths.push(path);
			
			int oomCount = 0;
			
			while(!paths.isEmpty()) {
				
				if(watchers.size() >= maxObservers) {
					Log.i("BigFileObserver", "can not observe more directory");
					break;
				}
				
				String currentPath = (String) paths.removeFirst();

				watchers.add(new DirectoryObserver(currentPath, mask));

				File currentFile = new File(currentPath);
				
				/*
				 * File.listFiles() 在文件很多、内存低时可能引发OOM，
				 * 所以限制观察目录的数量，OOM时回收内存并跳过该目录
				 */
				File[] files = null;

				try {
					 files = currentFile.listFiles();
				} catch(OutOfMemoryError e) {
					// After more than three OOMs the scan stops. A directory that hit OOM is
					// skipped, not retried, because files stays null.
					oomCount++;

					System.gc();

					if(oomCount > 3) {
						Log.i("BigFileObserver", "too many times of OOM");
						break;
					}

					try {

						Thread.sleep(1500);

					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}

				if(files == null) {
					continue;
				}

				for (File file : files) {
					if (file.isDirectory() && !file.getName().equals(".") && !file.getName().equals("..")) {
						paths.add(file.getAbsolutePath());
					}
				}
			}

			int i = 0;
			   
			// Watching starts only after the whole scan, so events that happen during the scan are
			// missed.
			for (i = 0; i < watchers.size(); i++) {
				((DirectoryObserver) watchers.get(i)).startWatching();
			}
		}
	}


  /**
   * @brief Stop and clear all observations
   */
  @Override
  public synchronized void stopWatching()
  {
		if(watchers != null) {
			for (int i = 0; i < watchers.size(); i++) {
				((DirectoryObserver) watchers.get(i)).stopWatching();
			}
			
			watchers.clear();
			watchers = null;
		}
	}

  /**
   * @brief Forward the events of interest to the listener
   * @param event
   * @param path
   */
  @Override
  public void onEvent(int event, String path)
  {
		File file = new File(path);
		
	// A directory's events carry the IN_ISDIR bit, so only the event bits are compared.
	switch(event & FileObserver.ALL_EVENTS) {

      case FileObserver.CLOSE_WRITE:
        if(listener != null && SizeFormatter.getFileSize(file) > 10 * 1024 * 1024) {
          listener.onFileEvent(file, path, 3);
        }
        break;

      case FileObserver.MOVED_FROM:
        if(listener != null) {
          listener.onFileEvent(file, path, 5);
        }
        break;
      case FileObserver.MOVED_TO:
        if(listener != null && SizeFormatter.getFileSize(file) > 10 * 1024 * 1024) {
          listener.onFileEvent(file, path, 4);
        }
        break;
      case FileObserver.CREATE:
			if(listener != null) {
				listener.onFileEvent(file, path, 1);
			}

        // Add and start an observer for a created directory
			synchronized (this) {
				if (file.isDirectory() && watchers != null) {
					DirectoryObserver observer = new DirectoryObserver(path, mask);
					observer.startWatching();
					watchers.add(observer);
				}
			}

        break;
      case FileObserver.DELETE:
			if(listener != null) {
				listener.onFileEvent(file, path, 2);
			}
			
			break;
		default:
			
			break;
		}
	}

  /**
   * @brief Observe one directory and pass its events on with the full path
   */
  class DirectoryObserver extends FileObserver
  {
    String path;

    public DirectoryObserver(String path, int mask) {

      super(path, mask);

      this.path = path;
    }

    @Override
    public void onEvent(int event, String filePath)
    {

      // FileObserver passes a name relative to the watched directory, so the directory is prefixed
      // to give a full path.
      String fullPath = path + "/" + filePath;
      BigFileObserver.this.onEvent(event, fullPath);
    }
  }
}
