package app.dify;

import insight.InsightRepository;

/**
 * The insights requester under the name the insight conditions use; all its work is
 * InsightRepository's.
 */
public class DifyRequester extends InsightRepository {
}
