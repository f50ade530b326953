package cn.talrimex.LieDetector;

/**
 * This carries screen state across a configuration change. The vis fields hold View visibility
 * constants, and tutorialLevel is filled only by Tutorial.
 */
public class Status {
	// La lista de propiedades que queremos guardar...
	Boolean is_lie;
	int visLL;
	int visTL;
	int visUL;
	Boolean undefined;
	
	// para el tutorial...
	int tutorialLevel;
}
