package com.landetia.filmesnatv;

import java.io.Serializable;

/**
 * One listing of a film on a channel, as the listings server sends it.
 */
public class FeedItem implements Serializable {
  /** The listing's film id; likes and stored films are keyed by it. */
  public String videoId;

  /** Start as "yyyy-MM-dd HH:mm". */
  public String startTime;

  /** Start time as shown, "HH:mm". */
  public String time;

  public String channel;

  public String title;

  public String genre;

  public String synopsis;

  public String imageUrl;

  /** The suggested YouTube video, empty when there is none. */
  public String youtubeId;

  public String youtubeTitle;

  /** What a search for the film's other showings asks for. */
  public String searchTerm;

  public int likesCount;

  public boolean liked;
}
